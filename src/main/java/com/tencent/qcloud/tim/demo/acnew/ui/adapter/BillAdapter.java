/*
 * Fills a bill list row from a BillBeen: the type name, the creation time, and an amount whose
 * color depends on the money type. The type field picks one of two amount layouts. Type 2 shows a
 * coin icon and a whole-number amount; any other value shows a unit label and the amount text as
 * given.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.BillBeen;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<BillBeen, BaseViewHolder> {

    /**
     * Stays 1 when the two-argument constructor is used, which selects the unit-label layout.
     */
    int type = 1;

    public BillAdapter(int layoutResId, List<BillBeen> data) {
        super(layoutResId, data);
    }

    public BillAdapter(int layoutResId, List<BillBeen> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBeen been) {
        holder.setText(R.id.tv_type_name, been.getChangeType_dictText());
        holder.setText(R.id.tv_time, been.getCreateTime());

        // Only "1" and "2" set a color. Any other value, null included, leaves whatever color the
        // recycled row had before.
        if ("1".equals(been.getMoneyType())) {
            holder.setTextColorRes(R.id.tv_money, R.color.black_txt_ac);
        } else if ("2".equals(been.getMoneyType())) {
            holder.setTextColorRes(R.id.tv_money, R.color.red_txt_ac);
        }
        if (type == 2) {
            holder.setVisible(R.id.tv_unit, false);
            holder.setVisible(R.id.iv_coin, true);
            try {
                // Coin amounts are shown without the fractional part
                long changeMoney = (long) Double.parseDouble(been.getChangeMoney());
                holder.setText(R.id.tv_money, "" + changeMoney);
            } catch (Exception e) {
                holder.setText(R.id.tv_money, been.getChangeMoney());
                e.printStackTrace();
            }
        } else {
            holder.setVisible(R.id.tv_unit, true);
            holder.setVisible(R.id.iv_coin, false);
            holder.setText(R.id.tv_unit, been.getAssetUnit());
            holder.setText(R.id.tv_money, been.getChangeMoney());
        }

    }
}
