/*
 * Registers the device with the XG push service when init is called with the Application. The
 * result is only logged: the device token on success, or the error code and message on failure.
 */
package com.tencent.qcloud.tim.demo.king.sdk;

import android.app.Application;
import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class TpnsUtils {
    private static final String TAG = "AAAAAAAAAAAA";

    public static void init(Application application) {
        Log.d(TAG, "init");
        // Debug logging of the push SDK is switched off before registration starts.
        XGPushConfig.enableDebug(application, false);
        XGPushManager.registerPush(application, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The success data is logged as the device token.
                Log.d(TAG, "注册成功，设备token为：" + data);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.d(TAG, "注册失败，错误码：" + errCode + ",错误信息：" + msg);
            }
        });
    }
}
