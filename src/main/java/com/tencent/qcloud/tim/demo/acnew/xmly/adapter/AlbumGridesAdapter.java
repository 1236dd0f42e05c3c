/*
 * Binds each Album in the list to one grid cell. The album title goes into tv_title, and the
 * middle-sized cover URL is loaded into iv_cover through GlideUtil.showCirAngleImage. The item
 * layout and the backing list both come in through the constructor, and BaseQuickAdapter calls
 * convert once per visible cell.
 */
package com.tencent.qcloud.tim.demo.acnew.xmly.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

/**
 * 专辑网格列表
 */
public class AlbumGridesAdapter extends BaseQuickAdapter<Album, BaseViewHolder> {

    public AlbumGridesAdapter(int layoutResId, List<Album> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Album item) {
        helper.setText(R.id.tv_title, item.getAlbumTitle());
        GlideUtil.showCirAngleImage(item.getCoverUrlMiddle(), (ImageView) helper.getView(R.id.iv_cover));
    }
}
