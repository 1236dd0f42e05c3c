/*
 * Binds search results in one of two modes chosen at construction. Mode 0 shows nickname,
 * signature and a circular avatar. Mode 1 shows name, notification and a rounded avatar. The
 * button reads 发消息 when the friend or membership flag is "true", and 添加 otherwise.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.SearchUserBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter<SearchUserBeen, BaseViewHolder> {
    /**
     * Fixed for the adapter's lifetime. Values other than 0 and 1 leave every row unbound.
     */
    private int type;

    public SearchUserAdapter(int layoutResId, List<SearchUserBeen> data, int type) {
        super(layoutResId, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, SearchUserBeen item) {
        if (type == 0) {
            GlideUtil.showCirImage(item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getNickname());
            holder.setText(R.id.tv_content, item.getSignature());
            // Only the exact string "true" counts; null or any other value gives the add label.
            if ("true".equals(item.getIsFriend())) {
                holder.setText(R.id.btn_ok, "发消息");
            } else {
                holder.setText(R.id.btn_ok, "添加");
            }
        }

        if (type == 1) {
            GlideUtil.showCirAngleImage(item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
            holder.setText(R.id.tv_name, item.getName());
            holder.setText(R.id.tv_content, item.getNotification());
            // Same rule as mode 0, but checked against the in-group flag.
            if ("true".equals(item.getIsInGroup())) {
                holder.setText(R.id.btn_ok, "发消息");
            } else {
                holder.setText(R.id.btn_ok, "添加");
            }
        }


    }
}
