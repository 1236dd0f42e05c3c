/*
 * Binds each video entry to a row that shows only its cover image, loaded into iv_cover through
 * GlideUtil.showCirAngleImage, with the row layout set by the constructor's resource id.
 */
package com.tencent.qcloud.tuicore.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class GroupVideoAdapter extends BaseQuickAdapter<VideoBeen, BaseViewHolder> {
    public GroupVideoAdapter(int layoutResId, List<VideoBeen> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoBeen item) {
        GlideUtil.showCirAngleImage(item.getCover(),(ImageView) helper.getView(R.id.iv_cover));
    }
}
