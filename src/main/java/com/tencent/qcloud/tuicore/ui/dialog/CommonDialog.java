/*
 * Centered, full-width confirm dialog whose title, message and two button labels are fixed at
 * construction and applied in onCreate. A button whose label is empty or null is hidden, so
 * passing an empty string gives a one-button dialog. Each visible button dismisses the dialog and
 * then calls the matching OnListener method if a listener is set. Back presses and outside touches
 * are ignored, so with both labels empty no control in the dialog closes it.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.view.CommonButton;

/**
 * 自定义Dialog布局
 */
public class CommonDialog extends Dialog {
    private OnListener listener;
    private CommonButton btnNo, btnOk;
    private TextView tv_content, tv_title;
    private final String title, content, okStr, noStr;

    public CommonDialog(@NonNull Context context, String title, String content, String okStr, String noStr) {
        super(context);
        this.title = title;
        this.content = content;
        this.okStr = okStr;
        this.noStr = noStr;
    }

    /**
     * The listener is read when a button is clicked, so setting it before or after show() both
     * work.
     */
    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void onClickNo();

        void onClickOk();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置窗口背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_common);
        // 设置居中
        getWindow().setGravity(Gravity.CENTER);
        // 表示Dialog的宽度为屏幕宽度，高度自适应
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // 初始化控件
        initView();
    }

    private void initView() {
        tv_content = findViewById(R.id.tv_content);
        tv_title = findViewById(R.id.tv_title);
        btnNo = findViewById(R.id.btn_no);
        btnOk = findViewById(R.id.btn_ok);
        if (!TextUtils.isEmpty(okStr)) {
            btnOk.setText(okStr);
            // dismiss runs before the callback, so the listener needs no reference to the dialog
            // to close it.
            btnOk.setOnClickListener((view) -> {
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            });
        } else {
            // 按钮文字为空，隐藏按钮
            btnOk.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(noStr)) {
            btnNo.setText(noStr);
            btnNo.setOnClickListener((view) -> {
                dismiss();
                if (listener != null) {
                    listener.onClickNo();
                }
            });
        } else {
            // 按钮文字为空，隐藏按钮
            btnNo.setVisibility(View.GONE);
        }
        // 设置标题和内容
        if (!TextUtils.isEmpty(title)) {
            // The title is set only when non-empty; otherwise the title view keeps the text the
            // layout gives it.
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            // 文字可以点击跳转
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // 设置内容
            tv_content.setText(content);
        }
    }

}
