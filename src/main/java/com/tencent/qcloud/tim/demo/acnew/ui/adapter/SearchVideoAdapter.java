/*
 * Binds video search results with a rounded cover, play count, like count and heart, and a status
 * label. The like count falls back to 点赞 when it is empty or zero. The status label is hidden when
 * BokeUtil maps the status to an empty or null name.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.List;

public class SearchVideoAdapter extends BaseQuickAdapter<VideoBeen, BaseViewHolder> {

    public SearchVideoAdapter(int layoutResId, List<VideoBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBeen item) {
        GlideUtil.showCirAngleImage(item.getCover(), (ImageView) helper.getView(R.id.iv_cover));

        // The play count is shown as given, without formatBigNum, unlike the like count.
        helper.setText(R.id.tv_play_num, item.getPlayCnt());
        if (StringUtils.isEmptyOrZero(item.getLikeCnt())) {
            helper.setText(R.id.tv_like_num, "点赞");
        } else {
            helper.setText(R.id.tv_like_num, StringUtils.formatBigNum(item.getLikeCnt()));
        }
        // Only the exact string "true" selects the red heart; null or anything else shows the
        // white one.
        if ("true".equals(item.getIsLike())) {
            helper.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red);
        } else {
            helper.setImageResource(R.id.iv_like, R.mipmap.ic_heart_white2);
        }

        String state = BokeUtil.getVideoStateName(item.getStatus());
        helper.setText(R.id.tv_state, state);
        // The label text is set before the check, then hidden when the mapped name is empty or
        // null.
        if (StringUtils.isEmptyOrNull(state)) {
            helper.setGone(R.id.tv_state, true);
        } else {
            helper.setGone(R.id.tv_state, false);
        }
    }
}
