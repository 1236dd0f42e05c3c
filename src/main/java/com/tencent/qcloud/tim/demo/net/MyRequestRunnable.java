/*
 * Base for a task that carries one network request's id, URL and body parameters, and its UI
 * callback. Cancelling it cancels the in-flight call through RequestManager first, then runs
 * MyRunnable's own cancellation.
 */
package com.tencent.qcloud.tim.demo.net;

import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.net.task.MyRunnable;

/**
 * @Description: 网络请求运行载体
 */
public abstract class MyRequestRunnable extends MyRunnable {
    protected String requestID;
    protected ParamsArrayList urlParams;
    protected ParamsArrayList bodyParams;
    protected IRequestUICallBack callback;

    public MyRequestRunnable(String requestID, String tag, ParamsArrayList urlParams,ParamsArrayList bodyParams, IRequestUICallBack callback) {
        super(tag);
        this.requestID = requestID;
        this.urlParams = urlParams;
        this.bodyParams = bodyParams;
        this.callback = callback;
    }

    @Override
    public boolean cancel() {
        // RequestManager stores calls under their requestID, so the call is cancelled by that id.
        RequestManager.getInstance().cancel(requestID);//取消网络请求任务
        return super.cancel();
    }

    @Override
    public void onCancelled() {

    }


}
