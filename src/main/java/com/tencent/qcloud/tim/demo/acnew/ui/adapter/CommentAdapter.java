/*
 * Fills a comment list row from a CommentBeen: avatar, nickname, text, formatted time, like state
 * and count, and a delete control for the signed-in user's own comments. It also shows a preview
 * of up to two replies. Each call sets every visibility it touches on both branches, because rows
 * are reused for other comments.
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

public class CommentAdapter extends BaseQuickAdapter<CommentBeen, BaseViewHolder> {
    public CommentAdapter(int layoutResId, List<CommentBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommentBeen been) {
        GlideUtil.showCirImage(been.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_nick_name, been.getUserNick());
        holder.setText(R.id.tv_content, been.getContent());
        // The creation time must match the yyyy-MM-dd HH:mm:ss pattern to be parsed into a long
        // before TimeUtil formats it.
        holder.setText(R.id.tv_time, TimeUtil.converTime(getContext(), DateUtil.str2Long(been.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));

        // Only the exact string "true" counts as liked; null or any other text shows the unliked
        // heart.
        if ("true".equals(been.getIsLike())) {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red2);
        } else {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_black_border);
        }
        // An empty or zero count shows the fixed label rather than a number.
        if (StringUtils.isEmptyOrZero(been.getLikeCnt())) {
            holder.setText(R.id.tv_like_num, "点赞");
        } else {
            holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(been.getLikeCnt()));
        }

        // The delete control is visible only when the signed-in username equals the comment's
        // author name.
        if (UserInfo.getInstance().getUsername().equals(been.getUserName())) {
            holder.setGone(R.id.tv_delete, false);
        } else {
            holder.setGone(R.id.tv_delete, true);
        }

        List<CommentBeen> replyList = been.getReplyList();
        // With no replies, the whole reply block is hidden and the method returns. The inner rows
        // keep their old state, but their parent is hidden.
        if (replyList == null || replyList.size() == 0) {
            holder.setGone(R.id.rl_reply, true);
            return;
        }
        // One reply shows only the first name and text line, and hides the second line and the
        // more link.
        if (replyList.size() == 1) {
            holder.setGone(R.id.rl_reply, false);
            holder.setGone(R.id.tv_name1, false);
            holder.setGone(R.id.tv_value1, false);
            holder.setGone(R.id.tv_name2, true);
            holder.setGone(R.id.tv_value2, true);
            holder.setGone(R.id.tv_more, true);

            holder.setText(R.id.tv_name1, replyList.get(0).getUserNick()+":");
            holder.setText(R.id.tv_value1, replyList.get(0).getContent());

        } else {
            // Two or more replies show the first two in list order plus the more link. With five
            // replies, replies 0 and 1 appear and the other three are not shown in the row.
            holder.setGone(R.id.rl_reply, false);
            holder.setGone(R.id.tv_name1, false);
            holder.setGone(R.id.tv_value1, false);
            holder.setGone(R.id.tv_name2, false);
            holder.setGone(R.id.tv_value2, false);
            holder.setGone(R.id.tv_more, false);

            holder.setText(R.id.tv_name1, replyList.get(0).getUserNick()+":");
            holder.setText(R.id.tv_value1, replyList.get(0).getContent());
            holder.setText(R.id.tv_name2, replyList.get(1).getUserNick()+":");
            holder.setText(R.id.tv_value2, replyList.get(1).getContent());
        }

    }
}
