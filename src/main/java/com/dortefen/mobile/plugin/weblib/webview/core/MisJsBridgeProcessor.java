package com.dortefen.mobile.plugin.weblib.webview.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.mobile.base.app.AppManager;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeModel;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.base.misandroidjslibrary.JsDataCenter;
import com.dortefen.mobile.base.misandroidjslibrary.JsProcessor;
import com.dortefen.mobile.lib.analysis.AnalysisCenter;
import com.dortefen.mobile.middle.mis.base.route.Router;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.delegate.FakeActivityDelegate;
import com.dortefen.mobile.plugin.weblib.utils.utils;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.WeakHashMap;

public class MisJsBridgeProcessor implements JsProcessor, DelegateCallBack {
    /**
     * Maps call identifier to delegate; WeakHashMap holds its keys weakly, and the synchronized
     * wrapper guards single calls.
     */
    private Map<String, FakeActivityDelegate> delegateCache = Collections.synchronizedMap(new WeakHashMap());
    /**
     * Held weakly so the processor does not keep the WebView alive; only analytics reads it.
     */
    private WeakReference<BridgeWebView> mWebViewRef;

    public void onCreate(BridgeWebView webView) {
        JsDataCenter.getInstance().registerJsProcessor(this);
        this.mWebViewRef = new WeakReference(webView);
    }

    public void onDestroy() {
        JsDataCenter.getInstance().unRegisterJsProcessor();
        try {
            this.delegateCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handlerWebViewData(Context context, BridgeWebView webView, BridgeModel data, IRequestCallBack requestCallBack) {
        eventAnalytics(data);
        String path = String.format("%s%s/%s", new Object[]{"meishi://", data.target, data.action});
        FakeActivityDelegate delegate = (FakeActivityDelegate) Router.build(path).navigation(context);
        if (delegate != null) {
            try {
                // Cached so later activity and permission results reach this delegate until
                // onCallFinish clears it.
                this.delegateCache.put(data.identifier, delegate);
                delegate.init(AppManager.getInstance().getCurrentActivity(), utils.buildWith(data), requestCallBack, this);
            } catch (Exception e) {
                Log.e("jsLib", "handlerWebViewData delegate init failed: " + data.action, e);
                // An init failure is reported back with code "ERROR" and a message naming target
                // and action.
                requestCallBack.onFail(data.identifier, "ERROR", "调用失败: " + data.target + "/" + data.action, null);
            }
        } else {
            // Empty defaults are used when the identifier or data is missing, so the router never
            // receives null.
            String requestID = "";
            String requestData = "";
            if (!TextUtils.isEmpty(data.identifier)) {
                requestID = data.identifier;
            }
            if (!(data.data == null || TextUtils.isEmpty(data.data.toString()))) {
                requestData = data.data.toString();
            }
            Log.d("jsLib", "** handlerWebViewData **  " + data.action);
            // Fallback path: the request data travels under key "JsRequestData" and the result
            // returns through requestCallBack.
            com.dortefen.mobile.middle.mis.protocol.router.Router.getRootRouter().build("").target(data.target).action(data.action).requestID(requestID).with("JsRequestData", requestData).go(context, requestCallBack);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            Set<Map.Entry<String, FakeActivityDelegate>> set = this.delegateCache.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FakeActivityDelegate> entry = (Map.Entry) iterator.next();
                // Null values mark calls already finished through onCallFinish and are skipped.
                if (entry.getValue() != null) {
                    entry.getValue().onActivityResult(AppManager.getInstance().getCurrentActivity(), requestCode, resultCode, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            Set<Map.Entry<String, FakeActivityDelegate>> set = this.delegateCache.entrySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FakeActivityDelegate> entry = (Map.Entry) iterator.next();
                // Same fan-out as onActivityResult, skipping finished calls.
                if (entry.getValue() != null) {
                    entry.getValue().onRequestPermissionsResult(AppManager.getInstance().getCurrentActivity(), requestCode, permissions, grantResults);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void eventAnalytics(BridgeModel data) {
        if (this.mWebViewRef.get() != null) {
            String api = String.format("%s/%s", new Object[]{data.target, data.action});
            Properties properties = new Properties();
            properties.put("call_api", api);
            // Example: api "user/getInfo" on page "a/b?x=1" records "user/getInfo@a/b".
            properties.put("api_from", api + "@" + getUri(this.mWebViewRef.get().getUrl()));
            AnalysisCenter.onEvent(this.mWebViewRef.get().getContext(), "android_js_api_call", properties);
        }
    }

    private String getUri(String historyUrl) {
        // Returns the input unchanged when it is empty, has no "?", or is at most two characters
        // long; otherwise it cuts at the first "?".
        if (TextUtils.isEmpty(historyUrl) || !historyUrl.contains("?") || historyUrl.length() <= 2) {
            return historyUrl;
        }
        return historyUrl.substring(0, historyUrl.indexOf("?"));
    }

    private void onJsDesotory(String callId) {
        if (!TextUtils.isEmpty(callId)) {
            try {
                // Stores null instead of removing, so the key stays but the fan-out loops skip it.
                this.delegateCache.put(callId, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DelegateCallBack hook, reached through the callback handed to each delegate in init; it
     * clears that call's entry.
     */
    @Override
    public void onCallFinish(String callId) {
        onJsDesotory(callId);
    }
}
