/*
 * Base for the work units run by BaseAsyncTask. It holds a tag, the state that the task stamps on
 * it and a cancel flag, with no-op hooks for cancel and pause.
 */
package com.tencent.qcloud.tim.demo.net.task;

public abstract class MyRunnable implements Runnable {
    /**
     * 任务的标识
     */
    protected String tag;

    /* 表示运行状态 */
    protected AsyncTaskState state;

    /* 是否已取消的标志 */
    protected boolean isCancel = false;

    public MyRunnable(String tag) {
        this.tag = tag;
    }

    public void start() {
        // BaseAsyncTask calls run directly, so this flag is checked only on this path.
        if (!isCancel) {
            run();
        }
    }

    // 这个函数只设置取消标志，已经开始执行的任务不会被中断
    public boolean cancel() {
        isCancel = true;

        return true;
    }

    public void onCancelled() {

    }

    public boolean pause() {

        return false;
    }

    public void onPause() {

    }

    public void setState(AsyncTaskState state) {
        this.state = state;
    }

    public AsyncTaskState getState() {
        return this.state;
    }
}
