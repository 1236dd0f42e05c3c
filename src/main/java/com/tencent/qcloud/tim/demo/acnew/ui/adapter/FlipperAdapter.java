/*
 * Builds the rows of a flipping list of exchange records, each showing an avatar and a two-line
 * HTML message. The message holds the escaped nickname, then the exchanged amount in red. Rows
 * reuse convertView and keep their views in a tagged ViewHolder, so findViewById runs only when a
 * row is first inflated.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.AcBaseAdapter;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class FlipperAdapter extends AcBaseAdapter<BillBeen> {
    int type = 0;

    public FlipperAdapter(List<BillBeen> lis, Context context) {
        super(lis, context);
    }

    public FlipperAdapter(List<BillBeen> lis, Context context, int type) {
        super(lis, context);
        this.type = type;
    }

    @Override
    public View getView(View convertView, BillBeen entity, int position) {
        ViewHolder holder = null;
        // A fresh row is inflated only when none is recycled. Recycled rows return their cached
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_flipper, null);
            holder.tvContent = convertView.findViewById(R.id.tv_content);
            holder.ivAvatar = convertView.findViewById(R.id.iv_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        GlideUtil.showCirImage(entity.getUserAvatar(), holder.ivAvatar);
        // The nickname is user input, so it is escaped before being embedded in HTML
        holder.tvContent.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(entity.getUserNick())) + "  兑换<br/>" + "领取<font color='#F51919'>" + entity.getChangeMoney() + "</font>元，推荐你一起"));

        return convertView;
    }

    /**
     * Caches the two child views per row; it is stored on the row with setTag.
     */
    private final class ViewHolder {
        TextView tvContent;
        ImageView ivAvatar;
    }
}
