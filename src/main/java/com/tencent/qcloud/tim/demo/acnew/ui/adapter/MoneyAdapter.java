/*
 * Binds selectable amount tiles, each showing a name and an optional description badge. The tile
 * whose position equals select gets red border, badge and text colors, and every other tile gets
 * grey ones.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.MoneyBeen;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.List;

public class MoneyAdapter extends BaseQuickAdapter<MoneyBeen, BaseViewHolder> {
    /**
     * Defaults to 0, so the first tile appears selected until setSelect is called.
     */
    private int select;

    public MoneyAdapter(int layoutResId, List<MoneyBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder vh, MoneyBeen item) {
        vh.setText(R.id.tv_money, item.getName());

        // An empty or null description hides the badge, and any other value fills and shows it.
        if (!StringUtils.isEmptyOrNull(item.getDesc())) {
            vh.setText(R.id.tv_new, item.getDesc());
            vh.setGone(R.id.tv_new, false);
        } else {
            vh.setGone(R.id.tv_new, true);
        }
        if (select == vh.getBindingAdapterPosition()) {
            vh.setBackgroundResource(R.id.ll_container, R.drawable.ac_shape_red_border_angle);
            vh.setBackgroundResource(R.id.tv_new, R.drawable.ac_shape_red_fill_angle_bottom);
            vh.setTextColorRes(R.id.tv_money, R.color.red_txt_ac);
        } else {
            vh.setBackgroundResource(R.id.ll_container, R.drawable.ac_shape_grey_border_angle);
            vh.setBackgroundResource(R.id.tv_new, R.drawable.ac_shape_grey_fill_bottom);
            vh.setTextColorRes(R.id.tv_money, R.color.black_txt_ac);
        }

    }

    /**
     * Only stores the position; rows change color on their next bind, so the caller must refresh
     * the adapter.
     */
    public void setSelect(int select) {
        this.select = select;
    }
}
