/*
 * Singleton entry point that queues a white-list fetch. getWhiteList wraps a new WhiteListRequest
 * in a runnable and passes it, with its tag, to the inherited execute.
 */
package com.dortefen.mobile.plugin.weblib.secure;

import com.tencent.qcloud.tim.demo.net.request.BaseRequestCenter;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.MyRequestRunnable;

public class WhiteListRequestCenter extends BaseRequestCenter {

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a partly
     * built instance.
     */
    private static volatile WhiteListRequestCenter mInstance;

    private WhiteListRequestCenter() {
    }

    public static WhiteListRequestCenter getInstance() {
        if (mInstance == null) {
            synchronized (WhiteListRequestCenter.class) {
                if (mInstance == null) {
                    mInstance = new WhiteListRequestCenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * The request object is created inside run, so it is built on whatever thread the runnable is
     * executed on. Null URL and body parameters are passed in.
     */
    public void getWhiteList(final String requestID, final String tag, IRequestUICallBack callback){
        final MyRequestRunnable requestRunnable = new MyRequestRunnable(requestID, tag, null
                , null, callback) {
            @Override
            public void run() {
                WhiteListRequest request = new WhiteListRequest(callback);
                request.execute(requestID, tag, urlParams, bodyParams);
            }
        };
        execute(tag, requestRunnable);
    }
}
