/*
 * Holds the context and listener that the script bridge subclass shares. Each ACJsListener method
 * receives one kind of request forwarded from page scripts, and nothing is forwarded while no
 * listener is set.
 */
package com.tencent.qcloud.tuicore.web.js;

import android.content.Context;

/**
 * Module:   AcJsBase
 *
 * Function: H5界面和原生交互配置
 */
public class AcJsBase {
    protected Context mContext;

    // js和本地交互对象的名称
    public static final String JS_ANGELS = "App";

    protected ACJsListener jsListener;

    public interface ACJsListener {
        void getJsString(String jsString);
        void getJsJson(String jsonString);
        void close();
        void showNewWeb(String url);
        void openPage(String page);
        void swtichTitle(boolean isShow);
        void swtichBottom(boolean isShow);
        void clearHistory();
    }

    public void setJsListener(ACJsListener jsListener) {
        this.jsListener = jsListener;
    }

}
