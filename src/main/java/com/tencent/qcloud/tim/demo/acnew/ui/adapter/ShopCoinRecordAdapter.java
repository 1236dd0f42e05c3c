/*
 * Binds purchase records (ShopCoinBillBeen) to rows that show the goods name, the price in coins,
 * the purchase date and a status marker. The status string chooses one of four outcomes: an image
 * for "3", or the record's dictionary text coloured orange for "1", red for "6" and blue for any
 * other value.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.ShopCoinBillBeen;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class ShopCoinRecordAdapter extends BaseQuickAdapter<ShopCoinBillBeen, BaseViewHolder> {

    public ShopCoinRecordAdapter(int layoutResId, @Nullable List<ShopCoinBillBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ShopCoinBillBeen shopCoinBeen) {
        holder.setText(R.id.tv_title, shopCoinBeen.getGoodsName());
        holder.setText(R.id.tv_coin, "价格：" + BokeUtil.valueAfterLabel(shopCoinBeen.getMoney()) + "金币");
        // DateUtil.str2Str reparses createTime using the full date-time pattern and writes it back
        // as "yyyy/MM/dd", so the hour, minute and second are dropped from the displayed value.
        holder.setText(R.id.tv_time, "时间：" + DateUtil.str2Str(shopCoinBeen.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));
        GlideUtil.showCirAngleImage(shopCoinBeen.getImage(), (ImageView) holder.getView(R.id.iv_img));
        // A switch on a String throws NullPointerException when getStatus() returns null. Every
        // branch sets both the visibility of iv_state and the text of tv_state, because rows are
        // recycled and would otherwise keep the previous record's state.
        switch (shopCoinBeen.getStatus()) {
            case "3":
                // status "3" shows the state image instead of text
                holder.setGone(R.id.iv_state, false);
                // Clearing the text stops a recycled row from showing old status text next to the
                // image, and no colour is needed since nothing is shown.
                holder.setText(R.id.tv_state, "");
                break;
            case "1":
                holder.setGone(R.id.iv_state, true);
                holder.setText(R.id.tv_state, shopCoinBeen.getStatus_dictText());
                holder.setTextColorRes(R.id.tv_state, R.color.orange_txt_ac);
                break;
            case "6":
                holder.setGone(R.id.iv_state, true);
                holder.setText(R.id.tv_state, shopCoinBeen.getStatus_dictText());
                holder.setTextColorRes(R.id.tv_state, R.color.red_txt_ac);
                break;
            default:
                holder.setGone(R.id.iv_state, true);
                holder.setText(R.id.tv_state, shopCoinBeen.getStatus_dictText());
                holder.setTextColorRes(R.id.tv_state, R.color.blue_txt_ac);
                break;
        }
    }
}
