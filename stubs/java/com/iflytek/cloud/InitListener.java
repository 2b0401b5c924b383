/* Stand-in for the iFlytek speech SDK: told when a recogniser has started up (code 0 = ready). */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
