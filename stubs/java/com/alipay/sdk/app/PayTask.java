// Stand-in for the Alipay payment SDK (com.alipay.sdk), a billing service that can't be had here:
// no payment is ever made. An order is always answered unpaid (resultStatus "6001"), an empty
// order as invalid ("4000"); success ("9000") is never answered.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Blocking, like the real call: run it off the main thread. Keys: resultStatus, memo, result. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> out = new HashMap<>();
        boolean empty = orderInfo == null || orderInfo.trim().isEmpty();
        out.put("resultStatus", empty ? "4000" : "6001");
        out.put("memo", empty ? "订单信息为空" : "支付未完成");
        out.put("result", "");
        return out;
    }
}
