/* Stand-in for the iFlytek speech SDK: an error from the recogniser, with a code and a readable description. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mCode;
    private final String mDescription;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
        mDescription = description;
    }

    public String getErrorDescription() {
        return mDescription;
    }
}
