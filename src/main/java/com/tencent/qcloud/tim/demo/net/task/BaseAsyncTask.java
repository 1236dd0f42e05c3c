/*
 * Adapts a MyRunnable to Android's AsyncTask. Each lifecycle callback stamps the runnable's state
 * and reports the matching AsyncTaskState ordinal to an optional IActionCallBack. An exception
 * from run is caught and recorded as ERROR, but COMPLETE is still reported, so a listener such as
 * AsyncTaskManager frees the slot either way. A cancelled task reports CANCEL instead of COMPLETE.
 * Tags support exact and prefix matching for removing tasks in bulk.
 */
package com.tencent.qcloud.tim.demo.net.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.tencent.qcloud.tim.demo.net.callback.IActionCallBack;

import java.util.HashMap;

public class BaseAsyncTask extends AsyncTask {
    protected String mTag;
    protected MyRunnable mRun;
    private IActionCallBack mCallBack;

    public BaseAsyncTask(String tag, MyRunnable runnable, IActionCallBack callBack) {
        mTag = tag;
        mRun = runnable;
        mCallBack = callBack;
        // The runnable must be non-null. The CREATE report goes out on the constructing thread,
        // before any executor is involved.
        mRun.setState(AsyncTaskState.CREATE);
        reportAction(AsyncTaskState.CREATE.ordinal(), this, null);
    }

    public MyRunnable getRunnable() {
        return mRun;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mRun.setState(AsyncTaskState.PREPARE);
        reportAction(AsyncTaskState.PREPARE.ordinal(), this, null);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Runs on the worker thread, so the RUNNING report reaches the callback off the main
        // thread.
        reportAction(AsyncTaskState.RUNNING.ordinal(), this, null);
        mRun.setState(AsyncTaskState.RUNNING);
        try {
            mRun.run();
        } catch (Exception e) {
            mRun.setState(AsyncTaskState.ERROR);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Keeps an ERROR set in doInBackground; otherwise marks the runnable COMPLETE.
        if (mRun.getState() != AsyncTaskState.ERROR) {
            mRun.setState(AsyncTaskState.COMPLETE);
        }
        reportAction(AsyncTaskState.COMPLETE.ordinal(), this, null);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        mRun.setState(AsyncTaskState.CANCEL);
        mRun.onCancelled();
        reportAction(AsyncTaskState.CANCEL.ordinal(), this, null);
    }

    /**
     * 用于和tag完全匹配
     */
    public boolean compareWholeTag(String tag) {
        boolean isSame = false;
        // A null or empty argument never matches.
        if (!TextUtils.isEmpty(tag) && tag.equals(mTag)) {
            isSame = true;
        }

        return isSame;
    }

    /**
     * 用于和tag的开始部分进行比较
     */
    public boolean compareByStartTag(String tag) {
        boolean isSame = false;
        // Example: an mTag of "chat_1" matches "chat" and also ""; a task with a null or empty
        // mTag never matches.
        if (!TextUtils.isEmpty(mTag) && mTag.startsWith(tag)) {
            isSame = true;
        }

        return isSame;
    }

    protected void reportAction(int act, Object obj, HashMap extra) {

        if (mCallBack != null) {
            mCallBack.onActionCallBack(act, obj, extra);
        }
    }

}
