/*
 * Non-cancelable, centered dialog that lists one or more permissions under a description line and
 * offers two buttons; each button dismisses it and then calls the matching OnListener method if
 * one is set. Either constructor produces the list. onCreate hands that list to an anonymous
 * EasyRecyclerViewAdapter typed on PermissionAlertViewHolder and PermissonAlert, shown in a
 * vertical RecyclerView. Views are built only in onCreate, which runs when the dialog is first
 * shown or created.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.EasyRecyclerViewAdapter;
import com.tencent.qcloud.tuicore.view.CommonButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限列表弹窗
 */
public class PermissionAlertDialog extends Dialog {
    private OnListener listener;
    private CommonButton btnNo, btnOk;
    private String description;
    private TextView mTvDescription;

    // 展示的权限列表
    private List<PermissonAlert> permissonAlerts;
    // 列表控件
    private RecyclerView recyclerView;

    /**
     * @param permissonAlerts 权限对象列表
     * @param description     提示标题文字
     */
    public PermissionAlertDialog(@NonNull Context context, List<PermissonAlert> permissonAlerts, String description) {
        super(context);
        this.description = description;
        // The caller's list is stored as is, not copied.
        this.permissonAlerts = permissonAlerts;
    }

    /**
     * @param permissonAlert 单个权限对象
     * @param description    提示标题文字
     */
    public PermissionAlertDialog(@NonNull Context context, PermissonAlert permissonAlert, String description) {
        super(context);
        this.description = description;
        // The single alert is wrapped in a new list so onCreate treats both constructors alike.
        this.permissonAlerts = new ArrayList<>();
        this.permissonAlerts.add(permissonAlert);
    }

    /**
     * Read at click time, so it may be set before or after show().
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
        setContentView(R.layout.dialog_permission_alert);
        // 设置居中
        getWindow().setGravity(Gravity.CENTER);
        // 表示Dialog的宽度为屏幕宽度，高度自适应
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        // Back presses and outside touches are ignored, so only the two buttons close the dialog.
        setCancelable(false);
        recyclerView = findViewById(R.id.list_permission);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        // 设置数据
        EasyRecyclerViewAdapter adapter = new EasyRecyclerViewAdapter<PermissionAlertViewHolder, PermissonAlert>(permissonAlerts) {

        };
        recyclerView.setAdapter(adapter);
        mTvDescription = findViewById(R.id.description);
        mTvDescription.setText(description);
        // 初始化控件
        initView();
    }

    private void initView() {
        btnNo = findViewById(R.id.btn_no);
        btnOk = findViewById(R.id.btn_ok);
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first; the callback is skipped when no listener is set.
                dismiss();
                if (listener != null) {
                    listener.onClickNo();
                }
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onClickOk();
                }
            }
        });
    }

}
