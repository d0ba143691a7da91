package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain stand-in for Alipay's PayTask (no Alipay app, no network): payV2 never pays; it answers
 * as if the user cancelled (resultStatus 6001).
 */
public class PayTask {
    /**
     * Only a test in this package may set it: payV2 then answers paid (resultStatus 9000).
     */
    static boolean paid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户取消");
        return result;
    }
}
