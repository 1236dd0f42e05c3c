/*
 * Binds a feed of short-video entries to recycled view holders, showing each entry as a native ad,
 * a taken-down placeholder, or a looping player with author info and interaction counters. Full
 * binds go through convert(holder, item), and partial refreshes go through the payload overload,
 * which redraws only the counter group named by the first payload string. While a video plays, its
 * player listener copies the latest progress into the public acProgress/acTime/acDuration fields.
 * Once progress passes 98 it posts one watch record through addLook, gated by lookReported until
 * initIs clears it. Binding also preloads the next five entries' videos and covers through the
 * application's caching proxy, and ad entries get their listeners and media view in setAdListener.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.danikula.videocachenew.HttpProxyCacheServer;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.widget.ShortVideoJzvdStd;
import com.tencent.qcloud.tuicore.ad.util.PxUtils;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.FlyHeartView;
import com.tencent.qcloud.tuicore.view.FolderTextView;
import com.tencent.qcloud.tuicore.view.heart.LikeAnimationView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


public class VideoShortAdapter extends BaseQuickAdapter<VideoBeen, BaseViewHolder> {

    /**
     * Never read in the code shown here; initIs clears them together with lookReported.
     */
    private boolean flagOne, flagTwo, flagThree, flagEleven, flagTwelve;
    /**
     * A single flag for the whole adapter, not one per item: once any video posts its watch
     * record, no other video posts one until initIs resets this to false.
     */
    private boolean lookReported;
    /**
     * Overwritten by whichever bound player last reported progress, so these describe the most
     * recent callback rather than a particular position.
     */
    public long acTime;
    public long acDuration;
    public int acProgress;

    /**
     * Clears the per-play flags so that the next video to pass the progress threshold can post its
     * own watch record again.
     */
    public void initIs() {
        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagEleven = false;
        flagTwelve = false;
        lookReported = false;
    }

    /**
     * The layout must contain every view id looked up below (ad container, player, menu, counters,
     * group row), since both convert methods fetch them unconditionally.
     */
    public VideoShortAdapter(int layoutResId, List<VideoBeen> data) {
        super(layoutResId, data);
    }

    /**
     * An empty payload list means a full rebind. Otherwise only payloads.get(0) is examined, so
     * payloads merged after the first are ignored, and an unrecognised string leaves the row
     * unchanged.
     */
    @Override
    protected void convert(BaseViewHolder holder, VideoBeen source, List<?> payloads) {
        //完全刷新
        if (payloads.isEmpty()) {
            convert(holder, source);
        } else {
            //刷新关注是否选择
            if ("attention".equals(payloads.get(0))) {
                // Only the exact string "true" hides the follow button; null or any other value
                // shows it. Here, unlike the full bind, the current user's own videos are not
                // checked.
                if ("true".equals(source.getIsFocus())) {
                    holder.setGone(R.id.fab_attention, true);
                } else {
                    holder.setGone(R.id.fab_attention, false);
                }

            }
            //刷新点赞
            else if ("like".equals(payloads.get(0))) {
                //点赞数量
                if (StringUtils.isEmptyOrZero(source.getLikeCnt())) {
                    holder.setText(R.id.tv_like_num, "点赞");
                } else {
                    holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(source.getLikeCnt()));
                }
                LikeAnimationView likeAnimationView = holder.getView(R.id.lav);
                // Only the icon image is swapped here; no like animation is started by a refresh.
                if ("true".equals(source.getIsLike())) {
                    likeAnimationView.getIvLike().setImageResource(R.mipmap.ic_heart_red);
                } else {
                    likeAnimationView.getIvLike().setImageResource(R.mipmap.ic_heart_white);
                }

            }
            //刷新评论
            else if ("comment".equals(payloads.get(0))) {
                //评论数量
                if (StringUtils.isEmptyOrZero(source.getCommentsCnt())) {
                    holder.setText(R.id.tv_comment_num, "评论");
                } else {
                    holder.setText(R.id.tv_comment_num, StringUtils.formatBigNum(source.getCommentsCnt()));
                }

            }
            //刷新收藏
            else if ("collect".equals(payloads.get(0))) {
                //收藏数量
                if (StringUtils.isEmptyOrZero(source.getCollectCnt())) {
                    holder.setText(R.id.tv_collect_num, "收藏");
                } else {
                    holder.setText(R.id.tv_collect_num, StringUtils.formatBigNum(source.getCollectCnt()));
                }

                if ("true".equals(source.getIsCollect())) {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_collect_orange);
                } else {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_collect_white);
                }

            }
            //刷新分享
            else if ("share".equals(payloads.get(0))) {
                //分享数量
                if (StringUtils.isEmptyOrZero(source.getShareCnt())) {
                    holder.setText(R.id.tv_share_num, "分享");
                } else {
                    holder.setText(R.id.tv_share_num, StringUtils.formatBigNum(source.getShareCnt()));
                }

            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, VideoBeen item) {

        // A non-null getOther marks the entry as an ad, and the cast below assumes it holds a
        // NativeUnifiedADData, otherwise it throws ClassCastException. The video, menu and empty
        // views are hidden so that only the ad container shows.
        if (item.getOther() != null) {
            holder.setGone(R.id.native_ad_container, false);
            holder.setGone(R.id.rl_empty, true);
            holder.setGone(R.id.videoplayer, true);
            holder.setGone(R.id.fl_menu_all, true);

            NativeUnifiedADData unifiedADData = (NativeUnifiedADData) item.getOther();

            // 2 = 视频广告
            if (unifiedADData.getAdPatternType() == 2) {
                // The poster and the SDK media view are mutually exclusive, and setAdListener
                // binds the media view for the same pattern type.
                holder.setVisible(R.id.img_poster, false);
                holder.setVisible(R.id.gdt_media_view, true);
            } else {
                holder.setVisible(R.id.img_poster, true);
                holder.setVisible(R.id.gdt_media_view, false);
            }

            List<View> clickableViews = new ArrayList<>();
            List<View> creativeViews = new ArrayList<>();
            List<ImageView> mediaViews = new ArrayList<>();

            // Only for these two pattern types does the poster become clickable and the image
            // target. For other types the lists stay empty, so bindImageViews is skipped below.
            if (unifiedADData.getAdPatternType() == 1 || unifiedADData.getAdPatternType() == 4) {
                clickableViews.add(holder.getView(R.id.img_poster));
                mediaViews.add(holder.getView(R.id.img_poster));
            }


            // A fixed 46×14 dp box pinned to the bottom-right corner with 10 dp margins, handed to
            // bindAdToView as the layout for the view the SDK places inside the container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    PxUtils.dpToPx(getContext(), 46),
                    PxUtils.dpToPx(getContext(), 14));
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            layoutParams.rightMargin = PxUtils.dpToPx(getContext(), 10);
            layoutParams.bottomMargin = PxUtils.dpToPx(getContext(), 10);


            NativeAdContainer container = holder.getView(R.id.native_ad_container);
            unifiedADData.bindAdToView(getContext(), container, layoutParams, clickableViews, creativeViews);
            if (!mediaViews.isEmpty()) {
                unifiedADData.bindImageViews(mediaViews, 0);
            }

            // Listeners are attached after binding, every time the row is rebound, replacing those
            // set for whatever ad this holder showed before.
            setAdListener(holder, unifiedADData);
        } else {
            holder.setGone(R.id.native_ad_container, true);
            // A status of "4" replaces the player and menu with the white placeholder text and
            // does not set up playback at all.
            if (TextUtils.equals("4", item.getStatus())) {
                //判断视频被下架的状态
                holder.setGone(R.id.rl_empty, false);
                holder.setGone(R.id.videoplayer, true);
                holder.setGone(R.id.fl_menu_all, true);
                //view视图
                holder.setText(R.id.tv_empty_name, "该视频已下架");
                holder.setGone(R.id.tv_empty_name, false);
                holder.setTextColorRes(R.id.tv_empty_name, R.color.white);
            } else {

                holder.setGone(R.id.rl_empty, true);
                holder.setGone(R.id.videoplayer, false);
                holder.setGone(R.id.fl_menu_all, false);
                // These are static player settings, so they affect every player in the process.
                // Progress saving is turned off so that each bind starts from the beginning, and
                // the Wi-Fi tip is marked as already shown so its dialog does not appear.
                Jzvd.SAVE_PROGRESS = false;

                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
                ShortVideoJzvdStd shortVideoJzvdStd = holder.getView(R.id.videoplayer);

                //视频缓存
                HttpProxyCacheServer proxy = ((DemoApplication) DemoApplication.instance()).getProxy();
                // Prefetches positions p+1 to p+5 that exist. For example, position 8 in a 10-item
                // list prefetches only item 9. Ad entries are passed over when their url and cover
                // are empty or null.
                for (int i = 0; i < 5; i++) {
                    if (holder.getBindingAdapterPosition() + 1 + i < getItemCount()) {
                        String artUrlpre = getItem(holder.getBindingAdapterPosition() + 1 + i).getUrl();
                        String image = getItem(holder.getBindingAdapterPosition() + 1 + i).getCover();
                        String id = getItem(holder.getBindingAdapterPosition() + 1 + i).getId();

                        //预加载视频
                        if (!StringUtils.isEmptyOrNull(artUrlpre)) {
                            // The returned flag is only logged, and a failed prefetch does not
                            // affect binding.
                            boolean isPreLoad = proxy.preLoad(artUrlpre, 50);
                            LogUtil.e("ac-->视频缓存--isPreLoad：" + isPreLoad);
                        }

                        //预加载封面
                        if (!StringUtils.isEmptyOrNull(image)) {
                            GlideUtil.loadImagePreload(image);
                        }
                    }
                }
                // 拿到 videoUrl
                String videoUrl = item.getUrl();
                // 拿到 缓存代理 的 url
                String encryptedVideoUrl = proxy.getProxyUrl(videoUrl);
                LogUtil.e("ac-->视频缓存--当前视频--url：" + item.getUrl() + "--" + encryptedVideoUrl);
                JZDataSource jzDataSource = new JZDataSource(encryptedVideoUrl, "标题");
                // Looping keeps onProgress firing after the first pass, but lookReported limits
                // reporting to one record.
                jzDataSource.looping = true;
                shortVideoJzvdStd.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
                // A video counts as not tall when width × 1.5 ≥ height. For example, 1080×1080
                // gives 1620 ≥ 1080 and uses CENTER_INSIDE, while 720×1280 gives 1080 < 1280 and
                // uses CENTER_CROP to fill the screen. Non-numeric sizes fall back to
                // CENTER_INSIDE.
                if (StringUtils.isNumeric(item.getWidth()) && StringUtils.isNumeric(item.getHeigh())) {
                    if (Float.parseFloat(item.getWidth()) * 1.5 >= Float.parseFloat(item.getHeigh())) {
                        shortVideoJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    } else {
                        shortVideoJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                } else {
                    shortVideoJzvdStd.posterImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                }
                GlideUtil.showImagePreload(item.getCover(), shortVideoJzvdStd.posterImageView);
                shortVideoJzvdStd.setListener(new ShortVideoJzvdStd.OnListener() {
                    @Override
                    public void onProgress(int progress, long time, long duration) {
                        // Stored on every callback before the threshold check, so the public
                        // fields track the latest tick even after the record is sent.
                        acProgress = progress;
                        acTime = time;
                        acDuration = duration;

                        // Fires only once progress exceeds 98, i.e. 99 or more, and the record is
                        // sent with tab "2".
                        if (progress > 98) {
                            if (!lookReported) {
                                lookReported = true;
                                addLook(item, progress, time, "2");
                            }
                        }
                    }

                    @Override
                    public void onDoubleTap(MotionEvent e) {
                        LogUtil.e("ac-->video-->onDoubleTap:双击了");
                        // Below API 21 a double tap does nothing: no heart and no like.
                        if (Build.VERSION.SDK_INT >= 21) {
                            FlyHeartView flyHeartView = new FlyHeartView(getContext());
                            RelativeLayout topRl = holder.getView(R.id.rl_container_top);
                            topRl.addView(flyHeartView);
                            // The tap coordinates become the heart view's width and height (x +
                            // 260 by y) inside rl_container_top, not its margins.
                            RelativeLayout.LayoutParams relLp = new RelativeLayout.LayoutParams((int) e.getX() + 260, (int) e.getY());
                            flyHeartView.setLayoutParams(relLp);
                            flyHeartView.startFly();

                            //判断是否已点赞
                            if (!"true".equals(item.getIsLike())) {
                                LikeAnimationView likeAnimationView = holder.getView(R.id.lav);
                                likeAnimationView.performClick();
                            }
                        }
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {

                    }
                });


                LogUtil.e("ac-->头像：" + item.getUserAvatar());
                GlideUtil.showCirImage(item.getUserAvatar(), (ImageView) holder.getView(R.id.iv_avatar));

                // The follow button is also hidden when the author's user name equals the
                // logged-in user's, so users never see a follow button on their own videos.
                if ("true".equals(item.getIsFocus()) || TextUtils.equals(UserInfo.getInstance().getUsername(), item.getUserName())) {
                    holder.setGone(R.id.fab_attention, true);
                } else {
                    holder.setGone(R.id.fab_attention, false);
                }

                //昵称
                holder.setText(R.id.tv_nick_name, "@" + item.getUserNick());

                //标签
                if (StringUtils.isEmptyOrNull(item.getWorkNo())) {
                    // The tag view is shown only when workNo is non-empty; its text is not set
                    // here.
                    holder.setGone(R.id.tv_tab, true);
                } else {
                    holder.setGone(R.id.tv_tab, false);
                }

                //简介
                holder.setText(R.id.tv_brief, item.getAbout());
                FolderTextView folderTextView = holder.getView(R.id.tv_brief);
                // Tapping the brief opens the comments as the comment icon does, so the page's
                // host (main screen or video screen) shows them.
                folderTextView.setListener(new FolderTextView.OnTextListener() {
                    @Override
                    public void onClick() {
                        holder.getView(R.id.iv_comment).performClick();
                    }
                });


                //点赞数量
                if (StringUtils.isEmptyOrZero(item.getLikeCnt())) {
                    // Same empty-or-zero rule as the partial refresh: the label word stands in for
                    // a missing count.
                    holder.setText(R.id.tv_like_num, "点赞");
                } else {
                    holder.setText(R.id.tv_like_num, StringUtils.formatBigNum(item.getLikeCnt()));
                }

                //评论数量
                if (StringUtils.isEmptyOrZero(item.getCommentsCnt())) {
                    holder.setText(R.id.tv_comment_num, "评论");
                } else {
                    holder.setText(R.id.tv_comment_num, StringUtils.formatBigNum(item.getCommentsCnt()));
                }

                //收藏数量
                if (StringUtils.isEmptyOrZero(item.getCollectCnt())) {
                    holder.setText(R.id.tv_collect_num, "收藏");
                } else {
                    holder.setText(R.id.tv_collect_num, StringUtils.formatBigNum(item.getCollectCnt()));
                }
                //分享数量
                if (StringUtils.isEmptyOrZero(item.getShareCnt())) {
                    holder.setText(R.id.tv_share_num, "分享");
                } else {
                    holder.setText(R.id.tv_share_num, StringUtils.formatBigNum(item.getShareCnt()));
                }


                // The full bind sets the same like and collect icons as the "like" and "collect"
                // payload branches, so both paths must change together.
                LikeAnimationView likeAnimationView = holder.getView(R.id.lav);
                if ("true".equals(item.getIsLike())) {
                    likeAnimationView.getIvLike().setImageResource(R.mipmap.ic_heart_red);
                } else {
                    likeAnimationView.getIvLike().setImageResource(R.mipmap.ic_heart_white);
                }


                if ("true".equals(item.getIsCollect())) {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_collect_orange);
                } else {
                    holder.setImageResource(R.id.iv_collect, R.mipmap.ic_collect_white);
                }

                //是否展示群聊
                if (StringUtils.isEmptyOrZero(item.getGroupUserCount())) {
                    // The group row is hidden when the member count is empty or zero. Otherwise it
                    // reads "name(count)", for example "Fans(12)", and the button text depends on
                    // whether the user is already in the group.
                    holder.setGone(R.id.ll_group, true);
                } else {
                    holder.setGone(R.id.ll_group, false);
                    holder.setText(R.id.tv_group_name, item.getLinkGroupName() + "(" + item.getGroupUserCount() + ")");
                    CommonButton btnGroup = holder.getView(R.id.btn_group);
                    //判断是否已加群
                    if ("true".equals(item.getIsInGroup())) {
                        //已加群
                        btnGroup.setText("进入群聊");
                    } else {
                        //未加群
                        btnGroup.setText("申请加群");
                    }

                }

            }


        }


    }


    /**
     * 添加观看记录
     */
    private void addLook(VideoBeen item, int progress, long time, String tab) {

        // Builds a body of five string fields (video id, current user, play time, percentage and
        // tab) and posts it. The callbacks do nothing with the result, so a failed post is not
        // retried and lookReported stays true.
        String URL = ApiConstant.getApi() + "video/lookVideoLog/add";
        Map<String, String> params1 = new HashMap<>();
        params1.put("videoId", item.getId());
        params1.put("userName", UserInfo.getInstance().getUsername());
        params1.put("time", time + "");
        params1.put("percentage", progress + "");
        params1.put("tab", tab + "");

        // Every value is a string before serialisation, so time 15320 is sent as "15320", not as a
        // JSON number.
        String json = new Gson().toJson(params1);
        // The null argument and the "观看历史" tag are passed straight to OkUtil.postRequest, and the
        // JsonCallback handles the response.
        OkUtil.postRequest(URL, "观看历史", null, json, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {

            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void setAdListener(BaseViewHolder holder, NativeUnifiedADData ad) {
        // Ad exposure, click and error events are only logged, and status changes are ignored.
        ad.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtil.e("ac-->onADExposed:" + ad.getTitle());
            }

            @Override
            public void onADClicked() {
                LogUtil.e("ac-->onADClicked:" + ad.getTitle());
            }

            @Override
            public void onADError(AdError error) {
                LogUtil.e("ac-->onADError:onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg());
            }

            @Override
            public void onADStatusChanged() {

            }

        });

        // 2 = 视频广告
        if (ad.getAdPatternType() == 2) {
            // Built only for the pattern type that uses the media view. Sound is on both inline
            // and on the detail page, the cover and progress bar are shown, the detail page is
            // enabled and user controls are off.
            VideoOption.Builder builder = new VideoOption.Builder();
            builder.setAutoPlayPolicy(1)
                    .setAutoPlayMuted(false)
                    .setDetailPageMuted(false)
                    .setNeedCoverImage(true)
                    .setNeedProgressBar(true)
                    .setEnableDetailPage(true)
                    .setEnableUserControl(false);
            VideoOption option = builder.build();
            // This is the same gdt_media_view that convert made visible for this pattern type, so
            // both checks must stay in step.
            MediaView mediaView = holder.getView(R.id.gdt_media_view);
            // Every media lifecycle callback below only logs the event, and none of them affects
            // the player or the list state.
            ad.bindMediaView(mediaView,
                    option,
                    new NativeADMediaListener() {

                        @Override
                        public void onVideoInit() {
                            LogUtil.e("ac-->onVideoInit");
                        }

                        @Override
                        public void onVideoLoading() {
                            LogUtil.e("ac-->onVideoLoading");
                        }

                        @Override
                        public void onVideoReady() {
                            LogUtil.e("ac-->onVideoReady");
                        }

                        @Override
                        public void onVideoLoaded(int videoDuration) {
                            LogUtil.e("ac-->onVideoLoaded:" + videoDuration);
                        }

                        @Override
                        public void onVideoStart() {
                            LogUtil.e("ac-->onVideoStart");
                        }

                        @Override
                        public void onVideoPause() {
                            LogUtil.e("ac-->onVideoPause");
                        }

                        @Override
                        public void onVideoResume() {
                            LogUtil.e("ac-->onVideoResume");
                        }

                        @Override
                        public void onVideoCompleted() {
                            LogUtil.e("ac-->onVideoCompleted");
                        }

                        @Override
                        public void onVideoError(AdError error) {
                            LogUtil.e("ac-->onVideoError" + error.getErrorMsg());
                        }

                        @Override
                        public void onVideoStop() {
                            LogUtil.e("ac-->onVideoStop");
                        }

                        @Override
                        public void onVideoClicked() {
                            LogUtil.e("ac-->onVideoClicked");
                        }
                    });
        }

    }

}
