/*
 * Renders feed posts as RecyclerView rows showing a day header, time, text, like and comment
 * counts, and either an image grid or a video cover. A full bind goes through the two-argument
 * convert. A partial refresh with a "like" or "comment" payload rewrites only those counters. A
 * tap on a grid image builds an ImageWatcherHelper on the host activity and opens the tapped
 * picture among the grid's images. The isSelf flag decides whether each row shows its delete
 * action.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.TimeUtil;
import com.tencent.qcloud.tuikit.discover.adapter.NineImageAdapter;
import com.tencent.qcloud.tuikit.discover.utils.CustomDotIndexProvider;
import com.tencent.qcloud.tuikit.discover.utils.CustomLoadingUIProvider;
import com.tencent.qcloud.tuikit.discover.utils.GlideSimpleLoader;
import com.tencent.qcloud.tuikit.discover.utils.Utils;
import com.tencent.qcloud.tuikit.discover.widget.NineGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<ExploreDongtaiBean, BaseViewHolder> {
    /**
     * Center-crop and cross-fade options are built once in init. Every NineImageAdapter created in
     * convert receives these same instances.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Stays null until the first image tap. initImgView then assigns a new helper before each show
     * call.
     */
    private ImageWatcherHelper iwHelper;
    /**
     * Defaults to false, so rows hide the delete action until setSelf(true) is called.
     */
    private boolean isSelf;
    /**
     * The ImageWatcher is attached to this activity, and the status-bar offset is measured from
     * it.
     */
    private Activity activity;

    public DynamicAdapter(Activity activity, int layoutResId, List<ExploreDongtaiBean> data) {
        super(layoutResId, data);
        this.activity = activity;
        init();
    }

    private void init() {
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
    }

    @Override
    protected void convert(BaseViewHolder holder, ExploreDongtaiBean item, List<?> payloads) {
        super.convert(holder, item, payloads);
        // An empty payload list means a full bind. A non-empty one comes from
        // notifyItemChanged(position, payload), and only its first element is read. Any value
        // other than "like" or "comment" leaves the row as it was.
        if (payloads.isEmpty()) {
            convert(holder, item);
        } else {
            if ("like".equals(payloads.get(0))) {
                // An empty or zero count shows the placeholder word instead of a number. Otherwise
                // formatBigNum shortens large values.
                if (StringUtils.isEmptyOrZero(item.getLikeCnt())) {
                    holder.setText(R.id.tv_like_num, "点赞");
                } else {
                    holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(item.getLikeCnt()));
                }

                // A non-empty like id selects the red heart and red count text. An empty or null
                // one selects the outlined heart and black text.
                if (!StringUtils.isEmptyOrNull(item.getLikeId())) {
                    holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red2);
                    holder.setTextColorRes(R.id.tv_like_num, R.color.red_txt_ac);
                } else {
                    holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_black_border2);
                    holder.setTextColorRes(R.id.tv_like_num, R.color.black_txt_ac);
                }
            }

            if ("comment".equals(payloads.get(0))) {
                if (StringUtils.isEmptyOrZero(item.getCommentsCnt())) {
                    holder.setText(R.id.tv_comment_num, "评论");
                } else {
                    holder.setText(R.id.tv_comment_num, StringUtils.formatBigNum(item.getCommentsCnt()));
                }
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder holder, ExploreDongtaiBean item) {
        // The date header is shown only when the day differs from the previous item
        if (holder.getBindingAdapterPosition() == 0) {
            holder.setVisible(R.id.ll_date, true);
        } else {
            // This branch runs only when the position is above 0, so the previous item always
            // exists.
            ExploreDongtaiBean bean = getData().get(holder.getBindingAdapterPosition() - 1);
            if (DateUtil.isSameDay(bean.getCreateTime(), item.getCreateTime())) {
                holder.setVisible(R.id.ll_date, false);
            } else {
                holder.setVisible(R.id.ll_date, true);
            }
        }

        // createTime must match yyyy-MM-dd HH:mm:ss. The parsed millis feed both the day label and
        // the year check.
        long time = DateUtil.str2Long(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        long currTime = System.currentTimeMillis();
        holder.setText(R.id.tv_date, TimeUtil.getData(getContext(), time));
        // The year label stays blank for posts from the current year. A post from any other year
        // shows its year followed by 年.
        if (DateUtil.isSameYear(time, currTime)) {
            holder.setText(R.id.tv_year, "");
        } else {
            holder.setText(R.id.tv_year, DateUtil.long2Str(time, "yyyy年"));
        }

        // Only the clock part is kept: a stored time of 14:05:33 displays as 14:05.
        holder.setText(R.id.tv_time, DateUtil.str2Str(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
        if (!StringUtils.isEmptyOrNull(item.getContent())) {
            holder.setText(R.id.tv_content, item.getContent());
            holder.setGone(R.id.tv_content, false);
        } else {
            holder.setGone(R.id.tv_content, true);
        }

        // Same counter rule as the comment payload branch above, repeated here so a full bind also
        // resets a recycled row.
        if (StringUtils.isEmptyOrZero(item.getCommentsCnt())) {
            holder.setText(R.id.tv_comment_num, "评论");
        } else {
            holder.setText(R.id.tv_comment_num, StringUtils.formatBigNum(item.getCommentsCnt()));
        }

        if (StringUtils.isEmptyOrZero(item.getLikeCnt())) {
            holder.setText(R.id.tv_like_num, "点赞");
        } else {
            holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(item.getLikeCnt()));
        }

        if (!StringUtils.isEmptyOrNull(item.getLikeId())) {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_red2);
            holder.setTextColorRes(R.id.tv_like_num, R.color.red_txt_ac);
        } else {
            holder.setImageResource(R.id.iv_like, R.mipmap.ic_heart_black_border2);
            holder.setTextColorRes(R.id.tv_like_num, R.color.black_txt_ac);
        }

        if (isSelf) {
            holder.setGone(R.id.tv_delete, false);
        } else {
            holder.setGone(R.id.tv_delete, true);
        }

        // Type 2 with images shows the grid, and type 3 with a video shows the cover. Anything
        // else hides both. Each branch sets both visibilities because a recycled holder keeps the
        // last row's state.
        if (item.getType() == 2 && !StringUtils.isEmptyOrNull(item.getImage())) {
            holder.setGone(R.id.dongtai_layout_nine, false);
            holder.setGone(R.id.rl_video, true);
            final NineGridView nineGridView = holder.getView(R.id.dongtai_layout_nine);
            nineGridView.setSingleImageSize(80, 120);
            // The image field is a comma-separated list: "a.jpg,b.jpg" yields two entries. The URI
            // list is built once per bind and captured by the click listener.
            List<String> imgList = Arrays.asList(item.getImage().split(","));
            final List<Uri> tempYuantu = getImageUriList(imgList);
            nineGridView.setAdapter(new NineImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions, imgList));
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    // The helper is created right before show, so it is never null here. The
                    // tapped view, all grid image views and the URI list are passed together and
                    // must line up in order.
                    initImgView();
                    iwHelper.show((ImageView) view, nineGridView.getImageViews(), tempYuantu);
                }
            });
        } else if (item.getType() == 3 && !StringUtils.isEmptyOrNull(item.getVideo())) {
            holder.setGone(R.id.rl_video, false);
            holder.setGone(R.id.dongtai_layout_nine, true);
            ImageView imageView = holder.getView(R.id.dongtai_videos);
            // The thumbnail comes from getVideoImg, not from the video address.
            GlideUtil.showCirAngleImage(item.getVideoImg(), imageView);
        } else {
            holder.setGone(R.id.dongtai_layout_nine, true);
            holder.setGone(R.id.rl_video, true);
        }
    }

    private void initImgView() {
        // The state listener only logs each animation update with position, URI, animated value
        // and state. Nothing reacts to state changes, and the long-press listener is empty.
        iwHelper = ImageWatcherHelper.with(activity, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要覆盖屏幕显示，因此建议采用 activity 单例的模式
                .setTranslucentStatus(Utils.calcStatusBarHeight(activity)) // 如果是透明状态栏，你需要给 ImageWatcher 标记 与 状态栏的距离
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(pictureLongPressListener)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int state) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + state + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int state, Uri uri, int position) {
                    }
                })
                .setIndexProvider(new CustomDotIndexProvider())
                .setLoadingUIProvider(new CustomLoadingUIProvider());
    }

    // 长按图片的回调
    private ImageWatcher.OnPictureLongPressListener pictureLongPressListener = new ImageWatcher.OnPictureLongPressListener() {
        @Override
        public void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos) {
        }
    };

    /**
     * Null or empty input returns an empty list, never null. Each string is parsed unchanged, so
     * surrounding spaces after a comma stay in the URI.
     */
    public static List<Uri> getImageUriList(List<String> list) {
        List<Uri> urlList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (String url : list) {
                urlList.add(Uri.parse(url));
            }
        }
        return urlList;
    }

    /**
     * No refresh is triggered here. Rows pick up the new value on their next bind.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }
}
