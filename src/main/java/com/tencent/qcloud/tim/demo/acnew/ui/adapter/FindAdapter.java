/*
 * Binds a mixed list of native ad views and topic entries. An item whose other field holds a
 * NativeExpressADView is placed into the ad container. Every other item shows a cover, an HTML
 * title and an about line, plus a section header when its type changes from the previous item. Fee
 * items get an inline icon before the title through an Html.ImageGetter.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.FindBeen;
import com.tencent.qcloud.tuicore.util.GlideUtil;

import java.util.List;

public class FindAdapter extends BaseQuickAdapter<FindBeen, BaseViewHolder> {

    public FindAdapter(int layoutResId, List<FindBeen> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindBeen item) {
        if (item.getOther() != null && item.getOther() instanceof NativeExpressADView) {
            helper.setGone(R.id.ad_container, false);
            helper.setGone(R.id.rl_container, true);
            NativeExpressADView adView = (NativeExpressADView) item.getOther();
            FrameLayout frameLayout = helper.getView(R.id.ad_container);
            // When this ad view is already the container's first child, binding stops. This skips
            // a second render for the same holder.
            if (frameLayout.getChildCount() > 0 && frameLayout.getChildAt(0) == adView) {
                return;
            }

            if (frameLayout.getChildCount() > 0) {
                frameLayout.removeAllViews();
            }
            // A View can have only one parent, and addView throws if it is still attached
            // elsewhere. So the ad is detached from any earlier container first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            frameLayout.addView(adView);
            adView.render();
        } else {
            helper.setGone(R.id.ad_container, true);
            helper.setGone(R.id.rl_container, false);
            int position = helper.getBindingAdapterPosition();
            // The header shows the topic name at position 0 and wherever the type differs from the
            // item above. Rows that continue the same type hide it.
            if (position == 0) {
                helper.setGone(R.id.rl_top, false);
                helper.setText(R.id.tv_list_name, item.getTopicName());
            } else {
                if (TextUtils.equals(getItem(position - 1).getType(), item.getType())) {
                    helper.setGone(R.id.rl_top, true);
                } else {
                    helper.setGone(R.id.rl_top, false);
                    helper.setText(R.id.tv_list_name, item.getTopicName());
                }
            }


            GlideUtil.showCirAngleImage(item.getImage(), (ImageView) helper.getView(R.id.iv_cover));
            // The title is escaped before being embedded in markup; a null title becomes the text
            // "null".
            String title = TextUtils.htmlEncode(String.valueOf(item.getTitle()));
            // Only the exact string "true" adds the icon markup. Its src value is what the getter
            // below receives.
            if (TextUtils.equals("true", item.getIsFee())) {
                title = "<div style='text-align: center|left;'><img src='2131624122'>    " + title + "</div>";
            }
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    // The src string is parsed as a drawable resource id. On API 21 and above the
                    // bounds are scaled by 1.3, so a 20×20 drawable is drawn at 26×26. Below API
                    // 21 the getter returns null.
                    int drawableId = Integer.parseInt(source);
                    Drawable drawable = null;
                    //因为获取drawable对象已不推荐使用getDrawable(int)方法。
                    if (Build.VERSION.SDK_INT >= 21) {
                        drawable = getContext().getResources().getDrawable(drawableId, null);
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.3), (int) (drawable.getIntrinsicHeight() * 1.3));
                    }
                    return drawable;
                }
            };
            ((TextView) helper.getView(R.id.tv_title)).setText(Html.fromHtml(title, imgGetter, null));

            helper.setText(R.id.tv_about, item.getAbout());
        }


    }
}
