package com.tencent.qcloud.tuicore.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

/** A loading dialog: a spinner and a message. */
public class ProgressDialog {
    private Dialog dialog;
    private TextView message;

    public void createLoadingDialog(Context context) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundResource(R.color.white);
        root.setPadding(pad, pad, pad, pad);
        root.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(context.getResources().getColor(R.color.black_txt_ac));
        root.addView(message);
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    public void show() {
        dialog.show();
    }

    public void setMsg(String msg) {
        message.setText(msg);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
