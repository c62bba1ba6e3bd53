// Stand-in for the Alipay payment SDK (billing; reaches its server): no payment can be made here, so every
// payment answers unpaid (a resultStatus that is not success).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "未支付");
        result.put("result", "");
        return result;
    }
}
