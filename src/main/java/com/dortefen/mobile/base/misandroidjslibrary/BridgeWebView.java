/*
 * A WebView set up for a JS bridge page that passes messages both ways. Construction applies
 * settings chosen by API level and network state. handlerReturnData turns a page URL into a
 * BridgeModel and hands it first to an optional callback, then to the JsDataCenter singleton.
 * Answers go back through callJSCallback or callJSFunction. injectJsCode loads the bridge script,
 * and destroy also clears the view held by the singleton.
 */
package com.dortefen.mobile.base.misandroidjslibrary;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;

import java.util.HashMap;

@SuppressLint("setJavaScriptEnabled")

/**
 * WebView库
 *
 *
 */
public class BridgeWebView extends WebView {

    /**
     * Name of the local bridge script. JsLibWebChromeClient loads the same constant, so both
     * injection paths use one file.
     */
    public static final String toLoadJs = "MSJSBridge.js";
    private CallBackFunction mCallback;
    final int version = Build.VERSION.SDK_INT;
    private Context mContext;
    private Gson gson;

    public BridgeWebView(Context context) {
        super(getFixedContext(context));
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
        mContext = context;
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * On API 21 and 22 only, the view is built on a context from createConfigurationContext with a
     * fresh Configuration; other levels use the given context. mContext keeps the original
     * context, and that is the one handlerReturnData passes to JsDataCenter.
     */
    public static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }

    @SuppressLint({"SetJavaScriptEnabled", "addJavascriptInterface"})
    private void init() {


        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);


        // 移除系统注入的JS接口
        removeJavascriptInterface("searchBoxJavaBridge_");

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 禁掉系统辅助功能接口
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }

        // 为WebView设置下载监听，交由下载模块处理
        if (getContext() instanceof Activity) {
            MyDownLoadListener myDownLoadListener =
                    new MyDownLoadListener((Activity) getContext());
            setDownloadListener(myDownLoadListener);
        }
        WebSettings mWebSettings = getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setSupportZoom(true);

        // The cache mode reflects connectivity at construction time only.
        setCacheMode(mWebSettings);

        mWebSettings.setBuiltInZoomControls(false);

        mWebSettings.setSavePassword(false);

        // Hardware layer on API 19 and above, software layer below 19. The three branches cover
        // every level.
        if (Build.VERSION.SDK_INT >= 21) {
            mWebSettings.setMixedContentMode(0);
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= 19) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT < 19) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 防止字体变大
        mWebSettings.setTextZoom(100);

        // 启用数据库
        mWebSettings.setDatabaseEnabled(true);
        // 启用应用缓存
        mWebSettings.setAppCacheEnabled(true);

        mWebSettings.setLoadsImagesAutomatically(true);
        mWebSettings.setSupportMultipleWindows(false);


        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(false);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setUseWideViewPort(true);


        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setNeedInitialFocus(true);
        mWebSettings.setDefaultTextEncodingName("utf-8");

        mWebSettings.setGeolocationEnabled(true);
        String dir = getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        // 设置定位的数据库路径
        mWebSettings.setGeolocationDatabasePath(dir);
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setAppCachePath(dir);

        // This uses the same version gate as the branch above and runs after it, so the mixed
        // content mode set here is the one kept.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 应用缓存大小不设上限
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 可调试的应用开启WebView远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag. The setting is static, so it
            // covers every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(
                    (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

    }


    protected void setCacheMode(WebSettings mWebSettings) {
        if (BridgeUtil.checkNetwork(getContext())) {
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    /**
     * The constructors set no client. Callers must call this to install one, and subclasses choose
     * the client by overriding generateBridgeWebViewClient.
     */
    public void setMyWebViewClient() {

        setWebViewClient(generateBridgeWebViewClient());
    }

    protected BridgeWebViewClient generateBridgeWebViewClient() {
        return new BridgeWebViewClient(this);
    }

    /**
     * 解析h5返回的数据 转换成BridgeModel
     */
    public void handlerReturnData(String url) {
        // URLs that BridgeUtil cannot parse give null and are dropped. A parsed model reaches the
        // registered callback first, then JsDataCenter, which also records this view as the one to
        // answer.
        BridgeModel bridgeModel = BridgeUtil.getDataFromReturnUrl(url);
        if (bridgeModel != null) {

            if (mCallback != null) {
                mCallback.onCallBack(bridgeModel);
            }
            JsDataCenter.getInstance().handlerWebViewData(mContext, this, bridgeModel);
        }
    }


    public void injectJsCode() {
        BridgeUtil.webViewLoadLocalJs(this, toLoadJs);
    }

    public void setCallback(CallBackFunction callback) {
        this.mCallback = callback;
    }

    /**
     * @param identifier JS执行需要回调的identifier
     * @param status     本地返回的状态
     * @param responseData      本地返回的数据
     */
    public void callJSCallback(String identifier, String status, String responseData) {
        // Calls window.Callback with three escaped, single-quoted strings. A null argument arrives
        // as the text null, because escapeJsString returns null and String.format prints it that
        // way.
        loadUrl("javascript:" + String.format("window.Callback('%s','%s','%s')",
                escapeJsString(identifier), escapeJsString(status), escapeJsString(responseData)));
    }

    // 转义单引号字符串中的特殊字符，使JS收到的值与原文一致
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so that the backslashes added by the later replacements
        // stay single. Example: a'b followed by a line break becomes a\'b\n, with a literal
        // backslash before the n. A percent sign becomes \x25, which JS reads back as a percent
        // sign.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029")
                .replace("%", "\\x25");
    }

    public void callJSFunction(String method, HashMap data, JSCallBack callBack) {

        if (TextUtils.isEmpty(method)) {
            return;
        }

        // A null or empty map sends an empty string argument; otherwise the map's escaped JSON is
        // sent. Gson is created on first use and kept.
        String responseData = "";
        if (data != null && data.size() > 0) {
            if (gson == null) {
                gson = new Gson();
            }
            responseData = escapeJsString(gson.toJson(data));
        }

        // Below API 19, loadUrl gives back no result, so callBack is never invoked on those
        // versions.
        if (version < 19) {
            loadUrl("javascript:" + method + "('" + responseData + "')");
            return;
        }

        evaluateJavascript("javascript:" + method + "('" + responseData + "')",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (callBack != null) {
                            callBack.jsCallback(s);
                        }
                    }
                });
    }

    public void callJSFunction(String method, final JSCallBack callBack) {

        if (TextUtils.isEmpty(method)) {
            return;
        }

        if (version < 19) {
            loadUrl("javascript:" + method + "()");
            return;
        }

        evaluateJavascript("javascript:" + method + "()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (callBack != null) {
                            callBack.jsCallback(s);
                        }
                    }
                });
    }

    /**
     * Also clears the view and the Gson held by JsDataCenter, whichever view the singleton was
     * holding at the time.
     */
    @Override
    public void destroy() {
        super.destroy();
        JsDataCenter.getInstance().onDestroyView();
    }
}
