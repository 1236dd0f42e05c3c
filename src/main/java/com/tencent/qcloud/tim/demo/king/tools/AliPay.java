package com.tencent.qcloud.tim.demo.king.tools;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Pays an Alipay order string from the server. The SDK call blocks, so it runs on a worker thread;
 * the callback comes back on the main thread: onSuccess only for resultStatus "9000", else
 * onError(resultStatus, memo).
 */
public class AliPay {
    private final Activity activity;
    private final String orderInfo;
    private OnPayCallback onPayCallback;

    public AliPay(Activity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }

    public void setOnPayCallback(OnPayCallback onPayCallback) {
        this.onPayCallback = onPayCallback;
    }

    public void pay() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            String status = result.get("resultStatus");
            main.post(() -> {
                if (onPayCallback == null) {
                    return;
                }
                if ("9000".equals(status)) {
                    onPayCallback.onSuccess();
                } else {
                    onPayCallback.onError(status, result.get("memo"));
                }
            });
        }).start();
    }

    public interface OnPayCallback {
        void onSuccess();

        void onError(String code, String info);
    }
}
