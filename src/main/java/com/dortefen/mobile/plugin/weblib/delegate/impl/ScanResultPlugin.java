/*
 * Opens the QR-code scanning screen for a result and returns the scanned text as codeResult. The
 * launch intent carries the extra ResultCallback set to true. onActivityResult reads the QrResult
 * extra when the request code matches and the result is RESULT_OK.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;

import java.util.HashMap;

public class ScanResultPlugin extends AbsWebPlugin {
    /**
     * Request code that ties the scan result to this plugin.
     */
    private static int REQUEST_QRSCAN = 1001;

    @Override
    public void onCreate(Activity context, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        try {
            Intent intent = new Intent("mis.intent.action.QRCode");
            intent.putExtra("ResultCallback", true);
            context.startActivityForResult(intent, REQUEST_QRSCAN);
        } catch (Exception e) {
            // A failed launch reports -102, while a scan that returns without RESULT_OK reports
            // -101.
            callbackFail(-102, "未找到扫码组件");
        }


    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(context, requestCode, resultCode, data);
        if (REQUEST_QRSCAN == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // If the QrResult extra is absent, getStringExtra returns null, and codeResult is
                // sent as null.
                String result = data.getStringExtra("QrResult");
                HashMap<String, String> map = new HashMap<>();
                map.put("codeResult", result);
                callbackSuccess(map);
            } else {
                callbackFail(-101, "扫码失败");
            }
        }
    }


}
