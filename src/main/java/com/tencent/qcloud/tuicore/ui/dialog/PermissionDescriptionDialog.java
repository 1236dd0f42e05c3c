/*
 * Non-cancelable, centered, full-width dialog built from the dialog_permission_descript layout.
 * Its no and ok buttons each dismiss it and then call the matching OnListener method if a listener
 * is set. Its views are wired in onCreate, which runs when the dialog is first shown or created.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.view.CommonButton;

public class PermissionDescriptionDialog extends Dialog {
    private OnListener listener;
    private CommonButton btnNo, btnOk;
    private final String[] requestPermissions;

    public PermissionDescriptionDialog(@NonNull Context context, String[] requestPermissions) {
        super(context);
        this.requestPermissions = requestPermissions;
    }

    /**
     * The listener is read when a button is clicked, so it may be set before or after show().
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
        setContentView(R.layout.dialog_permission_descript);
        // 设置居中
        getWindow().setGravity(Gravity.CENTER);
        // 表示Dialog的宽度为屏幕宽度，高度自适应
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // With back and outside touches ignored, the dialog closes only through its two buttons or
        // a dismiss called from outside this class.
        setCancelable(false);
        // 初始化控件
        initView();
    }

    private void initView() {
        btnNo = findViewById(R.id.btn_no);
        btnOk = findViewById(R.id.btn_ok);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickNo();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens first, so the dialog closes even when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });
    }
}
