package com.dortefen.mobile.base.misandroidjslibrary;

import android.content.Context;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;

/**
 * Handles the JS calls that JsDataCenter receives; the answer goes back through requestCallBack.
 */
public interface JsProcessor {
    void handlerWebViewData(Context context, BridgeWebView webView, BridgeModel bridgeModel, IRequestCallBack requestCallBack);
}
