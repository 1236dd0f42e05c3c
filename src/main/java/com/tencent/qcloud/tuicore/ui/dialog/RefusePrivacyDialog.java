/*
 * Tells the user that the service needs acceptance of the two documents named in its message and
 * offers a final choice. onCreate makes the dialog non-cancelable, binds the two buttons and turns
 * two slices of the message into clickable links. Every outcome goes to the single OnListener set
 * through setListener, which is read at tap time, so it only has to be set before the user taps.
 * The OK path also records consent in shared preferences under app_agree.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.view.CommonButton;

public class RefusePrivacyDialog extends Dialog {

    private OnListener listener;
    private TextView tv_content;
    private CommonButton btnNo;
    private CommonButton btnOk;

    public RefusePrivacyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_refuse_privacy);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Neither back nor an outside tap closes it, so the only ways out are the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        tv_content = findViewById(R.id.tv_content);
        btnNo = findViewById(R.id.btn_no);
        btnOk = findViewById(R.id.btn_ok);
        // Each button dismisses first and then notifies the listener, so the listener can open a
        // new screen or dialog without this one still on top.
        btnNo.setOnClickListener(view -> {
            dismiss();
            if (listener != null) {
                listener.onClickNo();
            }
        });
        btnOk.setOnClickListener(view -> {
            dismiss();
            // Consent is stored before the listener runs, so code in onClickOk already reads
            // app_agree as true.
            SPAcUtils.putBoolean(getContext(), "app_agree", true);
            if (listener != null) {
                listener.onClickOk();
            }
        });
        // The span offsets depend on this exact text. Index 3 is the first opening bracket, so 4
        // to 12 (end exclusive) covers the first bracketed title without its brackets, and 15 to
        // 23 covers the second. Changing the wording means recomputing both ranges.
        SpannableStringBuilder spanString = new SpannableStringBuilder("需同意《博客众聊用户协议》与《博客众聊隐私条例》后我们才能继续为您提供服务。\n我们尊重您的选择权，如果您不同意向博客众聊提供必要的授权，很遗憾，您将无法继续使用博客众聊。");
        // 给textview添加部分点击事件
        spanString.setSpan(new TextYHXYClick(), 4, 12, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new TextYSClick(), 15, 23, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod 使 ClickableSpan 的点击生效
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the default highlight drawn while a link is pressed with this color resource.
        tv_content.setHighlightColor(getContext().getResources().getColor(R.color.halpha_0));
        tv_content.setText(spanString);
    }


    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Link style for the first title, blue and underlined; a tap forwards to onClickYHXY and
     * leaves the dialog open.
     */
    class TextYHXYClick extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);  // 下划线
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClickYHXY();
            }
        }
    }

    /**
     * Same styling for the second title; a tap forwards to onClickYS and leaves the dialog open.
     */
    class TextYSClick extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);  // 下划线
        }

        @Override
        public void onClick(@NonNull View widget) {
            if (listener != null) {
                listener.onClickYS();
            }
        }
    }

    /**
     * onClickNo and onClickOk fire after the dialog has closed, while the two link callbacks fire
     * with it still showing, since the spans never dismiss it.
     */
    public interface OnListener {
        void onClickNo();

        void onClickOk();

        void onClickYHXY();

        void onClickYS();
    }
}
