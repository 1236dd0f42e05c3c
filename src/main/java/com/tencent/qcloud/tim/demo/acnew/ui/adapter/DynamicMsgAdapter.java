/*
 * Binds notification rows about feed activity: avatar, nickname, relative time, an optional
 * thumbnail with a play icon, and either message text or a heart icon. The thumbnail comes from
 * the first listed image or else the video field. The time view's layout rule is switched each
 * bind to match whether a thumbnail is present.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.DynamicMsgBeen;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.TimeUtil;

import java.util.List;

public class DynamicMsgAdapter extends BaseQuickAdapter<DynamicMsgBeen, BaseViewHolder> {
    int type = 1;

    public DynamicMsgAdapter(int layoutResId, List<DynamicMsgBeen> data) {
        super(layoutResId, data);
    }

    public DynamicMsgAdapter(int layoutResId, List<DynamicMsgBeen> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicMsgBeen item) {
        GlideUtil.showCirAngleImage(item.getAvatar(), (ImageView) (holder.getView(R.id.iv_avatar)));
        holder.setText(R.id.tv_name, item.getUserNick());
        // createTime is parsed with yyyy-MM-dd HH:mm, without seconds. converTime turns the millis
        // into a relative label.
        holder.setText(R.id.tv_time, TimeUtil.converTime(getContext(), DateUtil.str2Long(item.getCreateTime(), "yyyy-MM-dd HH:mm")));
        // With no image, the video field itself is loaded as the thumbnail when present. Otherwise
        // the thumbnail is hidden.
        if (StringUtils.isEmptyOrNull(item.getImage())) {
            if (StringUtils.isEmptyOrNull(item.getVideo())) {
                holder.setGone(R.id.iv_img, true);
            } else {
                holder.setGone(R.id.iv_img, false);
                GlideUtil.showCirAngleImage(item.getVideo(), (ImageView) holder.getView(R.id.iv_img));
            }
            // Both branches set or clear ALIGN_PARENT_RIGHT on the time view, because a recycled
            // row keeps the rule from its previous item.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_time).getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.getView(R.id.tv_time).setLayoutParams(layoutParams);
        } else {
            holder.setGone(R.id.iv_img, false);
            // Only the first comma-separated image is shown: "a.jpg,b.jpg" displays a.jpg.
            String[] img = item.getImage().split(",");
            ImageView imageView = holder.getView(R.id.iv_img);
            GlideUtil.showCirAngleImage(img[0], imageView);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.tv_time).getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.getView(R.id.tv_time).setLayoutParams(layoutParams);
        }

        // Types "3" and "13" hide the text and show the heart. Every other type shows the content
        // text.
        if ("3".equals(item.getType()) || "13".equals(item.getType())) {
            holder.setGone(R.id.tv_content, true);
            holder.setGone(R.id.iv_heart, false);
        } else {
            holder.setGone(R.id.tv_content, false);
            holder.setGone(R.id.iv_heart, true);
            holder.setText(R.id.tv_content, item.getContent());
        }

        // The play icon appears whenever a video value exists, even when an image supplied the
        // thumbnail.
        if (StringUtils.isEmptyOrNull(item.getVideo())) {
            holder.setGone(R.id.iv_start, true);
        } else {
            holder.setGone(R.id.iv_start, false);
        }
    }
}
