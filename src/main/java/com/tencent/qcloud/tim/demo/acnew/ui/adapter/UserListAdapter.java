/*
 * Binds follow and fan entries (UserAttentionFansBeen) to rows with a circular avatar, the
 * nickname, an optional tag and a follow button that reflects the relation. The flags are strings
 * tested with "true".equals, so null or any other value counts as false.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuikit.tuichat.bean.UserAttentionFansBeen;

import java.util.List;

public class UserListAdapter extends BaseQuickAdapter<UserAttentionFansBeen, BaseViewHolder> {

    public UserListAdapter(int layoutResId, @Nullable List<UserAttentionFansBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserAttentionFansBeen been) {
        GlideUtil.showCirImage(been.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, been.getUserNick());
        // The tag view is shown only when getWorkNo() is non-empty, and both branches set
        // visibility so a recycled row cannot keep a stale tag.
        if (StringUtils.isEmptyOrNull(been.getWorkNo())) {
            holder.setGone(R.id.tv_tab, true);
        } else {
            holder.setGone(R.id.tv_tab, false);
        }
        CommonButton btnAttention = holder.getView(R.id.btn_attention);
        // Following shows 已关注, or 相互关注 when the user is also a fan, in dark text on the page
        // background colour. Not following shows 关注 in white on blue, so the fan flag only matters
        // when the user is followed.
        if ("true".equals(been.getIsFocus())) {
            if ("true".equals(been.getIsFans())) {
                btnAttention.setText("相互关注");
            } else {
                btnAttention.setText("已关注");
            }
            btnAttention.setTextColor(getContext().getResources().getColor(R.color.black_txt_ac));
            btnAttention.setBgColor(getContext().getResources().getColor(R.color.all_bg_ac));
        } else {
            btnAttention.setText("关注");
            btnAttention.setTextColor(getContext().getResources().getColor(R.color.white));
            btnAttention.setBgColor(getContext().getResources().getColor(R.color.blue_bg_ac));
        }
    }
}
