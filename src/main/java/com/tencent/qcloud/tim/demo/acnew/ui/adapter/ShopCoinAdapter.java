/*
 * Binds ShopCoinBeen items from the coin shop list to rows, setting the title, the price and the
 * image on every call. BaseQuickAdapter calls convert for each row it binds, so a recycled row
 * carries nothing over from the item it showed before.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.ShopCoinBeen;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.List;

/**
 * Each coin shop row shows the item name, its price formatted by BokeUtil.valueAfterLabel, and an
 * image with only the top corners rounded.
 */
public class ShopCoinAdapter extends BaseQuickAdapter<ShopCoinBeen, BaseViewHolder> {

    public ShopCoinAdapter(int layoutResId, @Nullable List<ShopCoinBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopCoinBeen shopCoinBeen) {
        holder.setText(R.id.tv_title, shopCoinBeen.getName());
        // The price goes through valueAfterLabel and gets no unit suffix here, while the record
        // adapter appends a coin unit to the same kind of value.
        holder.setText(R.id.tv_coin, BokeUtil.valueAfterLabel(shopCoinBeen.getMoney()));
        // The image field is passed through BokeUtil.getImgUrl before loading, whereas the record
        // adapter hands its image field to GlideUtil unchanged.
        String imgUrl = BokeUtil.getImgUrl(shopCoinBeen.getImage());
        LogUtil.e("ac-->imgUrl:" + imgUrl);
        GlideUtil.showCirAngleTopImage(imgUrl, (ImageView) holder.getView(R.id.iv_img));
    }
}
