// Stand-in for Alipay's PayTask (alipaysdk-android): no Alipay app or gateway can be reached here
// (the real library keeps retrying its gateway instead of answering), so this billing stand-in
// answers every payment "not paid": resultStatus 6001, the user left the payment, as Alipay does.
// An empty order string is refused (4000) as Alipay refuses it.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The payment's outcome: the keys resultStatus, result and memo, as Alipay gives them. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean valid = activity != null && orderInfo != null && !orderInfo.trim().isEmpty();
        result.put("resultStatus", valid ? "6001" : "4000");
        result.put("result", "");
        result.put("memo", valid ? "用户中途取消" : "订单参数错误");
        return result;
    }

    public String getVersion() {
        return "15.8.12-standin";
    }
}
