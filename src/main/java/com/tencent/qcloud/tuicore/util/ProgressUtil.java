package com.tencent.qcloud.tuicore.util;

import android.content.Context;

import com.tencent.qcloud.tuicore.view.dialog.ProgressDialog;

/**
 * 显示进度框
 */
public class ProgressUtil {

    /**
     * A single dialog is shared across the whole app. While it shows, showProgress only updates
     * the message and ignores the new context. After closeProgress, or once the user has cancelled
     * it, the next call builds a new dialog.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgress(Context mContext){
        showProgress(mContext,"加载中");
    }

    public static void showProgress(Context mContext, String msg) {
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = new ProgressDialog();
            mProgressDialog.createLoadingDialog(mContext);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.show();
        }
        mProgressDialog.setMsg(msg);
    }

    public static void closeProgress() {
        if (mProgressDialog!= null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
