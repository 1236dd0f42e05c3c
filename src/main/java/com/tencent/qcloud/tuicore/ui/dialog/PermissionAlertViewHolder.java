/*
 * Fills one row of the permission list from a PermissonAlert, looking up the icon and title views
 * again on every bind.
 */
package com.tencent.qcloud.tuicore.ui.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.EasyRecyclerViewHolder;

public class PermissionAlertViewHolder extends EasyRecyclerViewHolder<PermissonAlert> {

    // 图标
    private ImageView mIcon;
    // 标题文本
    private TextView mTitle;

    @Override
    public int getLayoutId() {
        return R.layout.adapter_permisson_alert;
    }

    @Override
    public void onBindView(PermissonAlert model) {
        // 初始化控件
        initView();
        // 设置数据
        if (model.getIcon() > 0) {
            // Only positive values are treated as an icon resource; 0 or below leaves the
            // ImageView unchanged.
            mIcon.setImageResource(model.getIcon());
        }
        mTitle.setText(model.getTitle());

    }

    private void initView() {
        mIcon = itemView.findViewById(R.id.icon);
        mTitle = itemView.findViewById(R.id.title);
    }

}
