/*
 * A process-wide singleton that sits between bridge web views and one registered JsProcessor.
 * handlerWebViewData records the calling view and drops messages that lack a target or an action.
 * It passes the rest to the processor, with itself as the result callback. onSuccess and onFail
 * then answer through the view that sent the latest message.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.utils.LogUtil;

import java.util.HashMap;

public class JsDataCenter implements IRequestCallBack {

    private JsProcessor mJsProcessor;
    private BridgeWebView mWebView;
    private Gson gson;

    /**
     * Holder class: the instance is created when getInstance first touches it, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonInstance {
        private static final JsDataCenter INSTANCE = new JsDataCenter();
    }

    private JsDataCenter() {
    }

    public static JsDataCenter getInstance() {
        return SingletonInstance.INSTANCE;
    }

    /**
     * 注册处理js数据实现类
     */
    public void registerJsProcessor(JsProcessor jsProcessor) {
        this.mJsProcessor = jsProcessor;
    }

    public void unRegisterJsProcessor() {
        this.mJsProcessor = null;
    }


    public void handlerWebViewData(Context context, BridgeWebView webView,
                                   BridgeModel bridgeModel) {
        // The view is recorded before the checks below, so even a rejected message makes its view
        // the target of later replies.
        this.mWebView = webView;

        if (TextUtils.isEmpty(bridgeModel.target) || TextUtils.isEmpty(bridgeModel.action)) {
            return;
        }

        LogUtil.d("jsLib", "** handlerWebViewData **  " + bridgeModel.target + "-" + bridgeModel.action + "-" + bridgeModel.data.toString());
        if (mJsProcessor != null) {
            mJsProcessor.handlerWebViewData(context, webView, bridgeModel, this);
        } else {
            LogUtil.e("jsLib", "请先初始化jsProcessor");
        }
    }







    @Override
    public void onSuccess(String callbackID, Object obj, HashMap map) {
        // A map result wins over obj. obj is sent only when it is a String; otherwise the page
        // receives an empty string. This Gson skips HTML escaping, and callJSCallback escapes the
        // JSON for the JS string instead.
        if (mWebView != null && !TextUtils.isEmpty(callbackID)) {
            String responseData = "";
            if (map != null && map.size() > 0) {
                if (gson == null) {
                    gson = new GsonBuilder().disableHtmlEscaping().create();
                }
                responseData = gson.toJson(map);
            }else if(obj != null){
                if(obj instanceof String){
                    responseData = (String) obj;
                }
            }
            mWebView.callJSCallback(callbackID, "success", responseData);
        }
    }

    @Override
    public void onFail(String callbackID,String errorCode, String errorMsg, HashMap data) {
        if (mWebView != null && !TextUtils.isEmpty(callbackID)) {
            LogUtil.d("jsLib", "** onFail **  " + errorCode + "-" + errorMsg);
            mWebView.callJSCallback(callbackID, "fail", errorMsg);
        }
    }

    public void onDestroyView() {
        if(gson != null){
            gson = null;
        }
        if (mWebView != null) {
            mWebView = null;
        }
    }
}
