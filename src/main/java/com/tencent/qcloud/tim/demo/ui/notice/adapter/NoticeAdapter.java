/*
 * Binds each announcement to a list row, showing its title, its time and its HTML content rendered
 * as styled text.
 */
package com.tencent.qcloud.tim.demo.ui.notice.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.NoticeBeen;
import com.tencent.qcloud.tuicore.view.textview.HtmlImageGetter;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBeen,BaseViewHolder> {
    public NoticeAdapter(int layoutResId, List<NoticeBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeBeen item) {
        helper.setText(R.id.tv_title,item.getTitle());
        TextView textView=helper.getView(R.id.tv_content);
        // The body is parsed as HTML, and images in it are fetched through HtmlImageGetter tied to
        // this text view; with no tag handler, unknown tags get no special handling.
        textView.setText(Html.fromHtml(item.getContent(), new HtmlImageGetter(getContext(), textView), null));
        helper.setText(R.id.tv_time,item.getCreateTime());
    }

}
