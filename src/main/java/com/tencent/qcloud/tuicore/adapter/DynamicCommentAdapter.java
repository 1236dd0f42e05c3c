/*
 * Binds comment beans into list rows showing avatar, nickname with a trailing colon, creation time
 * and content. When a comment targets another user, the content starts with a "回复 name : " prefix
 * where only the name is clickable. setClickableSpan makes that name open UserHomeActivity through
 * TUICore with the user id in the bundle. Because the text view gets a touch listener instead of a
 * movement method, taps on the name reach the span while taps elsewhere fall through to the row.
 */
package com.tencent.qcloud.tuicore.adapter;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.been.ExplorePostPinglunBean;
import com.tencent.qcloud.tuicore.been.UserBean;
import com.tencent.qcloud.tuicore.spannable.MyClickableSpan;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.TimeUtil;

import java.util.List;

public class DynamicCommentAdapter extends BaseQuickAdapter<ExplorePostPinglunBean, BaseViewHolder> {
    public DynamicCommentAdapter(int layoutResId, List<ExplorePostPinglunBean> data) {
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExplorePostPinglunBean item) {
        UserBean userBean = new UserBean();
        // Both the alt id and the alt nickname must be non-empty to build a reply user; otherwise
        // any reply user already stored on the item is kept and still decides below whether the
        // prefix appears.
        if (!TextUtils.isEmpty(item.getAltuserid()) && !TextUtils.isEmpty(item.getAltnickname())) {
            userBean.setUserId(item.getAltuserid());
            userBean.setUserName(item.getAltnickname());
            item.setReplyUser(userBean);
        }
        LogUtil.e("ac-->评论头像："+item.getAvatar());
        GlideUtil.showCirAngleImage(item.getAvatar(),(ImageView) helper.getView(R.id.iv_avatar));

        helper.setText(R.id.tv_name,item.getUsernickname()+":");
        // The creation time is parsed with the pattern yyyy-MM-dd HH:mm:ss into a long, then
        // passed to TimeUtil.converTime for display.
        helper.setText(R.id.tv_time, TimeUtil.converTime(getContext(),DateUtil.str2Long(item.getCreattime(),"yyyy-MM-dd HH:mm:ss")));

        TextView tvContent = helper.getView(R.id.tv_content);
        boolean isReply = item.getReplyUser() != null;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (isReply) {
            spannableStringBuilder.append("回复 ");
            // Only the name carries the span; the "回复 " and " : " pieces around it stay plain
            // text.
            spannableStringBuilder.append(setClickableSpan(item.getReplyUser().getUserName(), item.getReplyUser()));
            spannableStringBuilder.append(" : ");
        }
        spannableStringBuilder.append(item.getContent());

        tvContent.setText(spannableStringBuilder);
        // A touch on the reply name goes to its span; elsewhere the row keeps the tap.
        tvContent.setOnTouchListener((v, event) -> {
            // Maps the touch coordinates to a character offset, and getSpans with that offset as
            // both bounds returns the spans covering that character.
            int offset = tvContent.getOffsetForPosition(event.getX(), event.getY());
            ClickableSpan[] links = ((Spanned) tvContent.getText()).getSpans(offset, offset, ClickableSpan.class);
            // Returning false lets the touch go on to the row's own click handling when it is not
            // on the name.
            if (links.length == 0) return false;
            // The down and move events are consumed as well, so the later up event comes back to
            // this listener, and the click fires only on that up event.
            if (event.getAction() == MotionEvent.ACTION_UP) links[0].onClick(v);
            return true;
        });
    }

    /**
     * 点击用户进入个人主页
     */
    public SpannableString setClickableSpan(String s, final UserBean bean) {
        // The span covers the whole string, drawn in the blue_txt_ac colour with no underline.
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                // The bundle key is "username" but the value it carries is the user id.
                bundle.putString("username", bean.getUserId());
                TUICore.startActivity("UserHomeActivity", bundle);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getContext().getResources().getColor(R.color.blue_txt_ac));
                ds.setUnderlineText(false);
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wraps the whole string in a MyClickableSpan drawn in 0xFF686868 with no underline.
     */
    public SpannableString setClickableSpanContent(View v, String s, int target, String token, final ExplorePostPinglunBean item) {
        SpannableString spc = new SpannableString(s);
        spc.setSpan(new MyClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xFF686868);
                ds.setUnderlineText(false);

            }
            @Override
            public void onLongClick(View view) {
            }
        }, 0, spc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spc;
    }

}
