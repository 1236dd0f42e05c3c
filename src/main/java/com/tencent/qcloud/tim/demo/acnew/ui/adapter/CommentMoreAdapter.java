/*
 * Fills a comment row from a CommentBeen with the same fields as CommentAdapter's rows, but
 * without any reply preview: avatar, nickname, text, time, like icon and count, and a delete
 * control. Every field is set on each call, so reused rows never keep another comment's values.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.CommentBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.TimeUtil;

import java.util.List;

public class CommentMoreAdapter extends BaseQuickAdapter<CommentBeen, BaseViewHolder> {
    public CommentMoreAdapter(int layoutResId, List<CommentBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBeen been) {
        GlideUtil.showCirImage(been.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nick_name, been.getUserNick());
        holder.setText(R.id.tv_content, been.getContent());
        // Parses the creation time with the yyyy-MM-dd HH:mm:ss pattern before TimeUtil formats it
        // for display.
        holder.setText(R.id.tv_time, TimeUtil.converTime(getContext(), DateUtil.str2Long(been.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

        // Liked only when the flag is exactly "true"; anything else, null included, shows the
        // bordered heart.
        if ("true".equals(been.getIsLike())) {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red2);
        } else {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_black_border);
        }
        // No likes, or an empty count, shows the fixed label instead of a number.
        if (StringUtils.isEmptyOrZero(been.getLikeCnt())) {
            holder.setText(R.id.tv_like_num, "点赞");
        } else {
            holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(been.getLikeCnt()));
        }

        // Only the author, matched by the signed-in username, sees the delete control.
        if (UserInfo.getInstance().getUsername().equals(been.getUserName())) {
            holder.setGone(R.id.tv_delete, false);
        } else {
            holder.setGone(R.id.tv_delete, true);
        }
    }
}
