/* Stand-in for the iFlytek speech SDK: parameter names the app passes to the recogniser. */
package com.iflytek.cloud;

public class SpeechConstant {
    /** "1" adds punctuation to the dictated text, "0" leaves it out. */
    public static final String ASR_PTT = "asr_ptt";
}
