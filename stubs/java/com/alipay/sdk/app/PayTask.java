/*
 * Stand-in for the Alipay payment SDK: no payment service is reachable here, so every order comes
 * back unpaid (status 6001, cancelled) in the SDK's result form resultStatus={..};memo={..};result={..}.
 * Test code may set resultStatus (e.g. "9000") to make it answer paid; main code never does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Status every pay() answers; test hook only. */
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread in the app; answers at once. */
    public String pay(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        String memo = "9000".equals(status) ? "" : "支付服务不可用，未支付";
        return "resultStatus={" + status + "};memo={" + memo + "};result={}";
    }
}
