/*
 * Binds VideoBeen items to cells that show a rounded cover, the play count, the like count with
 * the liked state and an optional status label. Each conditional view is set in both branches on
 * every bind, so recycled cells keep nothing from earlier items.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<VideoBeen, BaseViewHolder> {

    public VideoListAdapter(int layoutResId, @Nullable List<VideoBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoBeen been) {
        GlideUtil.showCirAngleImage(been.getCover(), (ImageView) holder.getView(R.id.iv_cover));
        holder.setText(R.id.tv_play_num, been.getPlayCnt());
        // A like count that is empty or zero shows the placeholder 点赞 instead of a number; any
        // other count is formatted by StringUtils.formatBigNum.
        if (StringUtils.isEmptyOrZero(been.getLikeCnt())) {
            holder.setText(R.id.tv_like_num, "点赞");
        } else {
            holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(been.getLikeCnt()));
        }
        if ("true".equals(been.getIsLike())) {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red);
        } else {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_white2);
        }
        // BokeUtil.getVideoStateName maps the status code to a name. When that name is empty or
        // null, the label is hidden rather than left blank.
        String status = BokeUtil.getVideoStateName(been.getStatus());
        holder.setText(R.id.tv_state, status);
        if (StringUtils.isEmptyOrNull(status)) {
            holder.setGone(R.id.tv_state, true);
        } else {
            holder.setGone(R.id.tv_state, false);
        }
    }
}
