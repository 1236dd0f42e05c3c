/*
 * Wraps a TUIKitDialog whose body is an account label above a password field. Calls must go in
 * this order: constructor, builder(), the setters, then show(). builder creates the account and
 * password views, so setAccount or a positive-button click before it would find them null. Every
 * setter returns this so calls can be chained, and most simply forward to the TUIKitDialog.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;

/**
 * The account-closing dialog: the UI kit's alert holding the account and a password field. The
 * positive button hands the typed password on; both buttons close the dialog.
 */
public class CancellationDialog {
    private final Context context;
    private final TUIKitDialog dialog;
    private TextView account;
    private EditText password;

    /**
     * Receives the clicked view and the password text as it stood at click time, which may be
     * empty.
     */
    public interface OnSureClickListener {
        void onClick(View view, String msg);
    }

    public CancellationDialog(Context context) {
        this.context = context;
        dialog = new TUIKitDialog(context);
    }

    public CancellationDialog builder() {
        // TUIKitDialog's own builder runs before the custom body is handed to it through setAlert.
        dialog.builder();
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        account = new TextView(context);
        account.setTextColor(context.getResources().getColor(R.color.black_txt_ac));
        box.addView(account);
        password = new EditText(context);
        password.setHint(R.string.settings_password_hint);
        // Text class combined with the password variation makes the field mask the typed
        // characters.
        password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The password field spans the box's width, while the account label keeps the default wrap
        // sizing.
        box.addView(password, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setAlert(box);
        return this;
    }

    public CancellationDialog setTitle(String text) {
        dialog.setTitle(text);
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
        dialog.setCancelOutside(cancelOutside);
        return this;
    }

    public CancellationDialog setDialogWidth(float ratio) {
        dialog.setDialogWidth(ratio);
        return this;
    }

    public CancellationDialog setPositiveButton(String text, OnSureClickListener listener) {
        // The password is read when the button is clicked, not when the listener is set, so the
        // listener gets what the user actually typed.
        dialog.setPositiveButton(text, v -> listener.onClick(v, password.getText().toString()));
        return this;
    }

    public CancellationDialog setNegativeButton(String text, View.OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
