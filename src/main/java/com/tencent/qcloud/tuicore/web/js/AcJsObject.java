/*
 * Exposes methods that page scripts can call on the bridge object. Each one logs and then hands
 * the request to the listener set through setJsListener, dropping it when no listener is set.
 * showToast acts on its own without the listener, and neither close overload passes an argument
 * on.
 */
package com.tencent.qcloud.tuicore.web.js;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class AcJsObject extends AcJsBase {

    public AcJsObject(Context context) {
        mContext = context;
    }

    // js调用本地方法传一个字符串
    @JavascriptInterface
    public void onString(String str) {
        // WebView calls @JavascriptInterface methods on its own background thread, not the UI
        // thread, so listener code that touches views must switch threads itself. The whole script
        // string is written to the log.
        LogUtil.i("web-->getString()" + str);
        if(jsListener!=null) {
            jsListener.getJsString(str);
        }
    }

    // js调用本地方法传一个json
    @JavascriptInterface
    public void onJson(String str) {
        LogUtil.i("web-->getJson()" + str);
        if(jsListener!=null) {
            jsListener.getJsJson(str);
        }
    }

    // js调用本地方法关闭当前页面
    @JavascriptInterface
    public void close() {
        LogUtil.i("web-->close()");
        if(jsListener!=null) {
            jsListener.close();
        }
    }

    // js调用本地方法关闭当前页面
    @JavascriptInterface
    public void close(String str) {
        // The argument is only logged; for the listener this behaves exactly like close().
        LogUtil.i("web-->close(param):" + str);
        if(jsListener!=null) {
            jsListener.close();
        }
    }

    //弹出toast
    @JavascriptInterface
    public void showToast(String msg) {
        ToastUtil.toastShortMessage(msg);
    }

    //是否显示头部
    @JavascriptInterface
    public void swtichTitle(boolean isShow) {
        if(jsListener!=null) {
            jsListener.swtichTitle(isShow);
        }
    }

    //是否显示底部
    @JavascriptInterface
    public void swtichBottom(boolean isShow) {
        if(jsListener!=null) {
            jsListener.swtichBottom(isShow);
        }
    }

    //清除历史记录
    @JavascriptInterface
    public void clearHistory() {
        if(jsListener!=null) {
            jsListener.clearHistory();
        }
    }

    //重新弹出一个界面
    @JavascriptInterface
    public void showNewWeb(String url) {
        if(jsListener!=null) {
            jsListener.showNewWeb(url);
        }
    }

    //跳转页面
    @JavascriptInterface
    public void openPage(String url) {
        if(jsListener!=null) {
            jsListener.openPage(url);
        }
    }

}
