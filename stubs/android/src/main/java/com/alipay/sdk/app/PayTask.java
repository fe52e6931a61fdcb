/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (Alipay's SDK is not served by any reachable
 * registry). The real payV2 hands the order to Alipay and blocks until the user is done; here no
 * Alipay is at hand, so it answers resultStatus "6001" (the user left without paying), or the
 * status a test set with setResultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String STATUS_CANCELLED = "6001";
    private static volatile String resultStatus = STATUS_CANCELLED;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the status the following payments answer (Alipay's codes, e.g. "9000" paid).
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
