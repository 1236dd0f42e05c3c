/*
 * Binds each UserInfo in a share user list to a row with a rounded-corner avatar loaded through
 * GlideUtil, the nickname and the creation time, and puts a fixed Chinese label before each text.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class ShareUserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    public ShareUserListAdapter(int layoutResId, @Nullable List<UserInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserInfo userInfo) {
        GlideUtil.showCirAngleImage(userInfo.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_user_id, "用户ID:" + userInfo.getNickname());
        // getCreateTime() is shown exactly as returned, with no date reformatting, unlike the
        // record adapter, which converts its time through DateUtil.
        holder.setText(R.id.tv_time, "注册时间：" + userInfo.getCreateTime());
    }
}
