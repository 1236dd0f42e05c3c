package com.tencent.qcloud.tuicore.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

/** A message with a confirm button, and a cancel button when showCancel; either one closes it. */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private final TextView message;
    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context, boolean showCancel) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        root.setPadding(pad, pad, pad, pad / 2);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setTextColor(context.getResources().getColor(R.color.black_txt_ac));
        message.setPadding(0, pad, 0, pad);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        root.addView(buttons);
        Button cancel = button(context, android.R.string.cancel, R.color.black_txt_ac);
        cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onCancel();
        });
        Button confirm = button(context, android.R.string.ok, R.color.blue_txt_ac);
        confirm.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
    }

    private static Button button(Context context, int text, int color) {
        Button b = new Button(context);
        b.setText(text);
        b.setTextColor(context.getResources().getColor(color));
        b.setBackgroundResource(R.color.white);
        return b;
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
