/* Stand-in for the iFlytek speech SDK: one recogniser result, a JSON string {"sn":..,"ls":..,"ws":[{"cw":[{"w":".."}]}]}. */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String mResult;

    public RecognizerResult(String result) {
        mResult = result;
    }

    public String getResultString() {
        return mResult;
    }
}
