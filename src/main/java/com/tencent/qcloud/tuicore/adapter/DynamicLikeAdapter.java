/*
 * Binds each like entry to a row that shows only the liker's avatar, loaded into iv_avatar through
 * GlideUtil.showCirAngleImage, with the row layout taken from the resource id given to the
 * constructor.
 */
package com.tencent.qcloud.tuicore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.ExplorePostDianzanBean;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class DynamicLikeAdapter extends BaseQuickAdapter<ExplorePostDianzanBean, BaseViewHolder> {
    public DynamicLikeAdapter(int layoutResId, List<ExplorePostDianzanBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExplorePostDianzanBean item) {
        GlideUtil.showCirAngleImage(item.getAvatar(),(ImageView) helper.getView(R.id.iv_avatar));
    }
}
