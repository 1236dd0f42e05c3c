/*
 * Loads ads from the com.qq.e SDK along three paths and forwards their events to one OnListener.
 * loadVideoAd builds or reuses a reward video and shows it as soon as it loads. loadInfoAd
 * requests up to count native express ads, sorts them and puts the first into a FrameLayout, where
 * it renders once. The static getVideoAd loads one native unified ad and reports straight to the
 * caller's listener. The one-shot flags mIsLoadAndShow and isPreloadVideo are shared by the load
 * callbacks and decide when a view is shown or rendered.
 */
package com.tencent.qcloud.tuicore.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tuicore.ad.util.AdQqComparator;
import com.tencent.qcloud.tuicore.ad.util.DemoUtil;
import com.tencent.qcloud.tuicore.ad.util.DownloadConfirmHelper;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.util.LogUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdQqManage {

    /**
     * Number of native express ads asked for in each refreshAd load.
     */
    public static final int count = 3;

    /**
     * Orders the loaded list so that the ad at index 0 is the one displayed.
     */
    private AdQqComparator adQqComparator;
    private NativeExpressAD nativeExpressAD;
    private Context context;
    private OnListener listener;
    /**
     * Static, so it is shared by all instances and replaced by each getVideoAd call.
     */
    private static NativeUnifiedAD mAdManager;

    /**
     * The native express view currently shown; destroyed when the next load arrives.
     */
    private NativeExpressADView nativeExpressADView;

    //(可选)是否静音
    boolean volumeOn = true;

    /**
     * Reset before each load and set true by the load callbacks.
     */
    private boolean mIsLoadSuccess;
    private RewardVideoAD mRewardVideoAD;
    /**
     * Set by the load methods and cleared right after the first show or render, so later callbacks
     * don't show the ad again.
     */
    boolean mIsLoadAndShow = false;
    /**
     * When true, a video ad joins the container only once onVideoCached fires, not in onADLoaded.
     */
    boolean isPreloadVideo = false; // 是否是预加载

    public AdQqManage(Context context, OnListener listener) {
        this.listener = listener;
        this.context = context;
        adQqComparator = new AdQqComparator();
    }


    /**
     * The pending-show flag is set before loading so onADLoad shows the ad at once. mRewardVideoAD
     * is assigned before loadAD because the listener reads that field, not the local.
     */
    public void loadVideoAd() {
        mIsLoadAndShow = true;
        mRewardVideoAD = getRewardVideoAD();
        mIsLoadSuccess = false;
        mRewardVideoAD.loadAD();
    }

    /**
     * Returns the existing reward ad if there is one; otherwise it builds a new ad with its
     * listener, feedback hook, server-side verification and load params. The caller stores the new
     * ad.
     */
    protected RewardVideoAD getRewardVideoAD() {
        RewardVideoAD rewardVideoAD = mRewardVideoAD;
        if (rewardVideoAD == null) {
            rewardVideoAD = new RewardVideoAD(context, AdConstant.TASK_VIDEO_POS_ID, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    LogUtil.e("ac-->广告-->onADLoad");
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        mRewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    mIsLoadSuccess = true;
                    // Shows only while a show is pending and DemoUtil.isAdValid accepts the ad's
                    // validity; the flag is then cleared.
                    if (mIsLoadAndShow && DemoUtil.isAdValid(true, mRewardVideoAD != null && mRewardVideoAD.isValid(), true)) {
                        mRewardVideoAD.showAD();
                        mIsLoadAndShow = false;
                    }
                }

                @Override
                public void onVideoCached() {
                    LogUtil.e("ac-->广告-->onVideoCached");
                }

                @Override
                public void onADShow() {
                    LogUtil.e("ac-->广告-->onADShow");
                    // The ad starting to show is reported to the listener as onStart.
                    if (listener != null) listener.onStart();
                }

                @Override
                public void onADExpose() {
                    LogUtil.e("ac-->广告-->onADExpose");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil.e("ac-->广告-->onReward");
                    if (listener != null) listener.onReward();
                }

                @Override
                public void onADClick() {
                    LogUtil.e("ac-->广告-->onADClick");
                    if (listener != null) listener.onClick();
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.e("ac-->广告-->onVideoComplete");
                }

                @Override
                public void onADClose() {
                    LogUtil.e("ac-->广告-->onADClose");
                    if (listener != null) listener.onClose();
                }

                @Override
                public void onError(AdError adError) {
                    LogUtil.e("ac-->广告-->onError:" + adError.getErrorMsg());
                    if (listener != null) listener.onError(adError);
                }
            }, volumeOn);
            rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    LogUtil.e("ac-->广告-->onComplainSuccess");
                }
            });

            // Server-side reward checks get the current username as user ID and empty custom data.
            rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setCustomData("")
                    .setUserId(UserInfo.getInstance().getUsername()).build());
            // Load params are tagged "reward_video", as refreshAd uses "native_express".
            rewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"));
        }
        return rewardVideoAD;
    }


    /**
     * Resets the flags so the next loaded ad is added straight away and rendered once. A null
     * container means ads only reach the listener.
     */
    public void loadInfoAd(FrameLayout container, String POSID) {
        mIsLoadSuccess = false;
        isPreloadVideo = false;
        mIsLoadAndShow = true;
        refreshAd(container, POSID);
    }

    private void refreshAd(FrameLayout container, String POSID) {
        try {
            // A new NativeExpressAD is created on each call, and its listener captures this
            // container.
            nativeExpressAD = new NativeExpressAD(context, getMyADSize(), POSID, new NativeExpressAD.NativeExpressADListener() {

                @Override
                public void onADLoaded(List<NativeExpressADView> adList) {
                    LogUtil.e("ac-->广告-->onADLoad");

                    mIsLoadSuccess = true;
                    // The listener gets the list before it is sorted in place below, so it holds
                    // the same list object.
                    if (listener != null) listener.onADLoaded(adList);
                    if (null == container) {
                        return;
                    }
                    // 释放前一个展示的NativeExpressADView的资源
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }

                    // The container is made visible and emptied so only the chosen ad is in it.
                    if (container.getVisibility() != View.VISIBLE) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    Collections.sort(adList, adQqComparator);
                    nativeExpressADView = adList.get(0);
                    // Reports the chosen ad as the winner at its own ECPM.
                    nativeExpressADView.sendWinNotification(nativeExpressADView.getECPM());
                    nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                        @Override
                        public void onComplainSuccess() {
                            LogUtil.e("ac-->广告-->onComplainSuccess");
                        }
                    });
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    // 2 为视频类广告
                    if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                        // The media listener needs the container so a preloaded video can be added
                        // once cached.
                        nativeExpressADView.setMediaListener(new MyNativeExpressMediaListener(container));
                        if (isPreloadVideo) {
                            nativeExpressADView.preloadVideo();
                        }
                    } else {
                        // Non-video ads never wait for caching and are added at once.
                        isPreloadVideo = false;
                    }
                    // Without preloading the view is added now and rendered only if a show is
                    // still pending.
                    if (!isPreloadVideo) {
                        container.addView(nativeExpressADView);
                        if (mIsLoadAndShow) {
                            nativeExpressADView.render();
                            mIsLoadAndShow = false;
                        }
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onRenderFail");
                    // Render failures reach the listener as onError with a null error.
                    if (listener != null) listener.onError(null);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onADClicked");
                    if (listener != null) listener.onClick();
                }

                @Override
                public void onADClosed(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onADClosed");
                    if (listener != null) listener.onClose();

                    // Closing hides and empties the container after the listener is told.
                    if (container != null && container.getChildCount() > 0) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView adView) {
                    LogUtil.e("ac-->广告-->onADLeftApplication");
                }

                @Override
                public void onNoAD(AdError error) {
                    LogUtil.e("ac-->广告-->onNoAD:" + error.getErrorMsg());
                    if (listener != null) listener.onError(error);
                }

            });

            // Ads are requested with load params tagged "native_express".
            nativeExpressAD.loadAD(count, DemoUtil.getLoadAdParams("native_express"));// 请求广告数量为1到3条
        } catch (NumberFormatException e) {
            // The NumberFormatException is only logged; no listener callback is made.
            LogUtil.e("ac-->广告-->请输入合法的宽高数值");
        }
    }

    //我的广告
    private ADSize getMyADSize() {
        // The same full-width, auto-height size is used for every native express request.
        return new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
    }

    /**
     * Replaces the shared static manager and asks for one ad; results go to the given listener,
     * not through OnListener.
     */
    public static void getVideoAd(Context context, NativeADUnifiedListener listener) {
        mAdManager = new NativeUnifiedAD(context, AdConstant.VIDEO_POS_ID, listener);
        mAdManager.loadData(1);
    }

    /**
     * Only onVideoCached acts; the other callbacks just log.
     */
    class MyNativeExpressMediaListener implements NativeExpressMediaListener {
        FrameLayout container;

        public MyNativeExpressMediaListener(FrameLayout container) {
            this.container = container;
        }

        @Override
        public void onVideoInit(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoInit");
        }

        @Override
        public void onVideoLoading(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoLoading");
        }

        @Override
        public void onVideoCached(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoCached");
            // In preload mode the cached view replaces the container's contents and renders if a
            // show is pending.
            if (isPreloadVideo && nativeExpressADView != null) {
                if (null != container && container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                if (container != null)
                    container.addView(nativeExpressADView);
                if (mIsLoadAndShow) {
                    nativeExpressADView.render();
                    mIsLoadAndShow = false;
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView adView, long videoLength) {
            LogUtil.e("ac-->广告-->onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoStart");
        }

        @Override
        public void onVideoPause(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoPause");
        }

        @Override
        public void onVideoComplete(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoComplete");
        }

        @Override
        public void onVideoError(NativeExpressADView adView, AdError error) {
            LogUtil.e("ac-->广告-->onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView adView) {
            LogUtil.e("ac-->广告-->onVideoPageClose");
        }
    }


    /**
     * Callbacks for both ad paths; onError may receive null after a render failure.
     */
    public interface OnListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onReward();

        void onClick();

        void onClose();

        void onStart();

        void onError(AdError error);
    }
}
