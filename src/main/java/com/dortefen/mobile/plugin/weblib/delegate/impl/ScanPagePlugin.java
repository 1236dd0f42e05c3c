/*
 * Opens the QR-code scanning screen by its intent action and reads no result back. If starting it
 * throws, for example because no activity handles the action, the request fails with -101.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;

public class ScanPagePlugin extends AbsWebPlugin {
    @Override
    public void onCreate(Activity context, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        try {
            Intent intent = new Intent("mis.intent.action.QRCode");
            context.startActivity(intent);
        } catch (Exception e) {
            callbackFail(-101, "未找到扫码组件");
        }
    }
}
