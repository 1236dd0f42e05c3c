package com.tencent.qcloud.tim.demo.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;

/**
 * The account-closing dialog: a title, the account, a password field and two buttons. The
 * positive button hands the typed password on; both buttons close the dialog.
 */
public class CancellationDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView account;
    private EditText password;
    private LinearLayout buttons;
    private float widthRatio = 0.8f;

    public interface OnSureClickListener {
        void onClick(View view, String msg);
    }

    public CancellationDialog(Context context) {
        this.context = context;
    }

    public CancellationDialog builder() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundResource(R.color.white);
        root.setPadding(pad, pad, pad, pad / 2);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(17);
        title.setTextColor(context.getResources().getColor(R.color.black_txt_ac));
        root.addView(title);
        account = new TextView(context);
        account.setPadding(0, pad, 0, pad / 2);
        account.setTextColor(context.getResources().getColor(R.color.black_txt_ac));
        root.addView(account);
        password = new EditText(context);
        password.setHint(R.string.settings_password_hint);
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        root.addView(password);
        buttons = new LinearLayout(context);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.setContentView(root);
        return this;
    }

    public CancellationDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public CancellationDialog setAccount(String text) {
        account.setText(text);
        return this;
    }

    public CancellationDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public CancellationDialog setCancelOutside(boolean cancelOutside) {
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return this;
    }

    public CancellationDialog setDialogWidth(float ratio) {
        widthRatio = ratio;
        return this;
    }

    public CancellationDialog setPositiveButton(String text, OnSureClickListener listener) {
        return addButton(text, v -> listener.onClick(v, password.getText().toString()), R.color.blue_txt_ac);
    }

    public CancellationDialog setNegativeButton(String text, View.OnClickListener listener) {
        return addButton(text, listener, R.color.black_txt_ac);
    }

    private CancellationDialog addButton(String text, View.OnClickListener listener, int color) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(context.getResources().getColor(color));
        button.setBackgroundResource(R.color.white);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void show() {
        dialog.show();
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
