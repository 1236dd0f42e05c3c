/*
 * Base for request centres that run MyRunnable work through the shared AsyncTaskManager under a
 * string tag, and can cancel queued tasks by exact tag, by tag prefix, or all at once. Its
 * IRequestCallBack methods are empty, so subclasses override only the ones they need.
 */
package com.tencent.qcloud.tim.demo.net.request;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tim.demo.net.task.AsyncTaskManager;
import com.tencent.qcloud.tim.demo.net.task.MyRunnable;

import java.util.HashMap;

public class BaseRequestCenter implements IRequestCallBack {

    /**
     * 启动请求
     */
    protected void execute(String tag, MyRunnable r) {
        // The tag given here is what the clear methods below match against.
        AsyncTaskManager.getInstance().executeTask(tag, r);
    }

    /**
     * 清除线程队列上的全部任务
     */
    public void clearQueue() {
        AsyncTaskManager.getInstance().clearQueue();
    }

    /**
     * 清除与当前tag完全匹配相同的任务
     */
    public void clearTasksByWholeTag(String tag) {
        AsyncTaskManager.getInstance().clearTasksByWholeTag(tag);
    }

    /**
     * 清除与当前的tag开始匹配相同的任务
     */
    public void clearTasksByStartTag(String tag) {
        AsyncTaskManager.getInstance().clearTasksByStartTag(tag);
    }

    public void test() {

    }

    @Override
    public void onSuccess(String requestID, Object result, HashMap extra) {

    }

    @Override
    public void onFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
    }
}
