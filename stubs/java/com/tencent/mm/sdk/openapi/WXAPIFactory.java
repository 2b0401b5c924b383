/*
 * Stand-in for the WeChat SDK: WeChat is not installed here, so sendReq sends nothing, answers
 * false and no payment is ever made. Test code may set sendReqResult / read lastReq; main code never does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** What sendReq answers; test hook only. */
    public static volatile boolean sendReqResult = false;
    /** The last request handed to sendReq; test hook only. */
    public static volatile BaseReq lastReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                lastReq = req;
                return sendReqResult;
            }
        };
    }
}
