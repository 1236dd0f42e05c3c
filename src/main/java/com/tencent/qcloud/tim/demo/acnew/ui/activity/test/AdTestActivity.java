/*
 * Test screen that requests and shows ads from two SDKs when buttons are tapped: full-screen and
 * reward videos through KsAdSDK's load manager, plus a native express ad and a reward video
 * through the NativeExpressAD and RewardVideoAD classes. Each request starts asynchronously, and
 * its listener later shows or renders the ad. The flags mIsLoadAndShow, mIsLoadSuccess and
 * isPreloadVideo are shared between the request methods and those callbacks. Only one native
 * express view is kept at a time: it sits in the container FrameLayout, and it is destroyed when a
 * newer ad loads or when the activity is destroyed. For KsAdSDK ads, the load callback takes the
 * first ad in the returned list, attaches an interaction listener and then shows it.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.test;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.ad.util.DemoUtil;
import com.tencent.qcloud.tuicore.ad.util.DownloadConfirmHelper;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only btn_1, btn_4, btn_8 and btn_9 are routed to requests in onClick. The native express ad is
 * drawn inside the container field.
 */
public class AdTestActivity extends BaseAcActivity {

    @BindView(R.id.btn_1)
    CommonButton btn1;
    @BindView(R.id.btn_2)
    CommonButton btn2;
    @BindView(R.id.btn_3)
    CommonButton btn3;
    @BindView(R.id.btn_4)
    CommonButton btn4;
    @BindView(R.id.btn_5)
    CommonButton btn5;
    @BindView(R.id.btn_6)
    CommonButton btn6;
    @BindView(R.id.btn_7)
    CommonButton btn7;
    @BindView(R.id.btn_8)
    CommonButton btn8;
    @BindView(R.id.btn_9)
    CommonButton btn9;
    /**
     * Holds at most one native express ad view. It is made visible in onADLoaded and set to GONE
     * in onADClosed.
     */
    @BindView(R.id.container)
    FrameLayout container;

    /**
     * One-shot flag that every load request sets to true. It is cleared right after the ad is
     * rendered or shown, so a second load or cache callback cannot display the same ad again.
     */
    boolean mIsLoadAndShow = false;
    /**
     * Reset to false when a load starts and set to true in the onADLoaded and onADLoad callbacks.
     */
    private boolean mIsLoadSuccess;

    /**
     * Created once by getRewardVideoAD and reused on later taps. The onADLoad callback reads this
     * field, so it must be assigned before loadAD runs.
     */
    private RewardVideoAD mRewardVideoAD;

    /**
     * When true, a video native ad is added to the container only once mediaListener.onVideoCached
     * fires, not directly in onADLoaded. loadInfoAd always sets it to false.
     */
    private boolean isPreloadVideo;
    /**
     * The native ad view currently shown. It is replaced in onADLoaded and destroyed in onDestroy.
     */
    private NativeExpressADView nativeExpressADView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler. The buttons and container
        // stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The native view is destroyed before super.onDestroy, and the field is nulled so no
        // callback uses a destroyed view.
        if (nativeExpressADView != null) {
            nativeExpressADView.destroy();
            nativeExpressADView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_test_ad_ks);
    }

    @Override
    protected void onInit() {

    }

    /**
     * Dispatches by view id: btn_1 requests a full-screen video, btn_4 a KsAdSDK reward video,
     * btn_8 a RewardVideoAD and btn_9 a native express ad. Other ids fall through to default and
     * do nothing.
     */
    @OnClick({R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7, R.id.btn_8, R.id.btn_9})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                requestFullScreenAd();
                break;
            case R.id.btn_4:
                requestRewardAd();
                break;
            case R.id.btn_9:
                loadInfoAd();
                break;
            case R.id.btn_8:
                loadVideoAd();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the flags so the next loaded native ad is added and rendered straight away, without
     * waiting for video caching.
     */
    private void loadInfoAd() {
        mIsLoadSuccess = false;
        isPreloadVideo = false;
        mIsLoadAndShow = true;
        refreshAd();
    }

    private NativeExpressAD nativeExpressAD;

    /**
     * Builds a new NativeExpressAD with its own listener on every call and asks for one ad. A
     * NumberFormatException thrown while doing so is logged instead of propagated.
     */
    private void refreshAd() {
        try {
            nativeExpressAD = new NativeExpressAD(this, getMyADSize(), "3043366047795267", new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    LogUtil.e("ac-->广告-->onADLoad");
                    mIsLoadSuccess = true;
                    if (nativeExpressADView != null) {
                        nativeExpressADView.destroy();
                    }
                    // Makes the container visible again, since onADClosed may have hidden it with
                    // GONE.
                    if (container.getVisibility() != View.VISIBLE) {
                        container.setVisibility(View.VISIBLE);
                    }
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    // Takes the first view, matching the single ad requested by loadAD(1, ...).
                    // The view's own ECPM is reported back through sendWinNotification.
                    nativeExpressADView = list.get(0);
                    nativeExpressADView.sendWinNotification(nativeExpressADView.getECPM());
                    nativeExpressADView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                        @Override
                        public void onComplainSuccess() {
                            LogUtil.e("ac-->广告-->onComplainSuccess");
                        }
                    });
                    // use custom download confirm dialog
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        nativeExpressADView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    // Pattern type 2 gets the shared mediaListener and, in preload mode, starts
                    // preloading. Any other type forces isPreloadVideo to false so the view is
                    // added right here. For example, a type 2 ad with isPreloadVideo true skips
                    // the block below and waits for onVideoCached. With isPreloadVideo false, it
                    // is added and rendered immediately.
                    if (nativeExpressADView.getBoundData().getAdPatternType() == 2) {
                        nativeExpressADView.setMediaListener(mediaListener);
                        if (isPreloadVideo) {
                            nativeExpressADView.preloadVideo();
                        }
                    } else {
                        isPreloadVideo = false;
                    }
                    if (!isPreloadVideo) {
                        container.addView(nativeExpressADView);
                        // Renders only if a load-and-show request is still pending, then clears
                        // the flag so no other path renders it again.
                        if (mIsLoadAndShow) {
                            nativeExpressADView.render();
                            mIsLoadAndShow = false;
                        }
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onRenderFail");
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onRenderSuccess");
                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onADExposure");
                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onADClicked");
                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onADClosed");
                    // The null and child-count check makes a repeated close, or a close on an
                    // empty container, do nothing. A real close removes the view and hides the
                    // container.
                    if (container != null && container.getChildCount() > 0) {
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                    LogUtil.e("ac-->广告-->onADLeftApplication");
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtil.e("ac-->广告-->onNoAD");
                }
            });
            // Requests exactly one ad, using load parameters that DemoUtil builds for the
            // "native_express" key.
            nativeExpressAD.loadAD(1, DemoUtil.getLoadAdParams("native_express"));
        } catch (NumberFormatException e) {
            LogUtil.e("ac-->广告-->请输入合法的宽高数值");
        }
    }

    private ADSize getMyADSize() {
        // Every native express request gets this same fixed size: width -1, height 340.
        return new ADSize(-1, 340);
    }

    /**
     * The flag is set before loading, so onADLoad shows the video as soon as it arrives.
     */
    private void loadVideoAd() {
        mIsLoadAndShow = true;
        // Assigning the field here, before loadAD, keeps the mRewardVideoAD reads inside onADLoad
        // from seeing null on the first load.
        mRewardVideoAD = getRewardVideoAD();
        mIsLoadSuccess = false;
        mRewardVideoAD.loadAD();
    }

    /**
     * Returns the cached instance when one exists. Only on the first call does it build the ad
     * with its listener, feedback listener, server-side verification data and load params, so the
     * configuration is applied once.
     */
    protected RewardVideoAD getRewardVideoAD() {
        RewardVideoAD rewardVideoAD = mRewardVideoAD;
        if (rewardVideoAD == null) {
            // 1. 创建激励视频广告对象
            rewardVideoAD = new RewardVideoAD(this, "9063861063219267", new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    LogUtil.e("ac-->广告-->onADLoad");
                    // use custom download confirm dialog
                    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                        // Uses the field rather than the local variable, which works because
                        // loadVideoAd assigns the field before loading starts.
                        mRewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
                    mIsLoadSuccess = true;
                    // Shows the ad only if a show is pending and DemoUtil.isAdValid accepts the
                    // validity result. A failed check leaves mIsLoadAndShow true, so the ad is not
                    // shown.
                    if (mIsLoadAndShow && DemoUtil.isAdValid(true, mRewardVideoAD != null && mRewardVideoAD.isValid(), false)) {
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
                }

                @Override
                public void onADExpose() {
                    LogUtil.e("ac-->广告-->onADExpose");
                }

                @Override
                public void onReward(Map<String, Object> map) {
                    LogUtil.e("ac-->广告-->onReward");
                }

                @Override
                public void onADClick() {
                    LogUtil.e("ac-->广告-->onADClick");
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.e("ac-->广告-->onVideoComplete");
                }

                @Override
                public void onADClose() {
                    LogUtil.e("ac-->广告-->onADClose");
                }

                @Override
                public void onError(AdError adError) {
                    LogUtil.e("ac-->广告-->onError:" + adError.getErrorMsg());
                }
            }, volumeOn);


            rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    LogUtil.e("ac-->广告-->onComplainSuccess");
                }
            });

            // 3. 视频播放过程中，如需要传递任何您想要传递的参数到服务端，可以调用该方法
            rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                    .setCustomData("APP's custom data")
                    .setUserId("APP's user id for server verify")
                    .build());

            // 6. 设置激励视频加载相关参数
            rewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"));
        }

        return rewardVideoAD;
    }


    /**
     * Builds a scene for the fixed position id and passes the current orientation. A loaded ad is
     * shown at once from the load callback.
     */
    public void requestFullScreenAd() {
        // 1 unless the screen is actually in landscape, which yields 2.
        final int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? 2 : 1;
        // 注意区分竖屏、横屏
        KsScene scene = new KsScene.Builder(9955000003L)
                .screenOrientation(orientation)
                .build();
        // Captured so each callback can log the elapsed milliseconds since the request started.
        final long startTime = System.currentTimeMillis();
        // The progress dialog is closed on both outcomes, in onError and in
        // onFullScreenVideoAdLoad. If neither callback fires, it stays open.
        ProgressUtil.showProgress(this);
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.toastShortMessage("全屏视频广告请求失败" + code + msg);
                LogUtil.e("ac-->广告Callback --> onError: " + code + " msg： " + msg);
                ProgressUtil.closeProgress();
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.e("ac-->广告Callback --> onRequestResult: " + "全屏视频广告请求填充个数 " + adNumber);
            }

            // Has no @Override, so it only logs timing and never triggers a show. Showing happens
            // in onFullScreenVideoAdLoad.
            public void onFullScreenVideoResult(List<KsFullScreenVideoAd> adList) {
                LogUtil.e("ac-->广告Callback --> onFullScreenVideoResult time: " + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                LogUtil.e("ac-->广告Callback --> onFullScreenVideoAdLoad time: " + (System.currentTimeMillis() - startTime));
                ProgressUtil.closeProgress();
                showFullScreenVideoAd(adList);
            }
        });
    }

    private void showFullScreenVideoAd(List<KsFullScreenVideoAd> ksFullScreenVideoAds) {
        // Skips showing if the activity is already finishing, since the load callback can arrive
        // after the user has left the screen.
        if (isFinishing()) {
            return;
        }
        // A null or empty result list shows nothing. Otherwise only the first ad is used.
        if (ksFullScreenVideoAds != null && !ksFullScreenVideoAds.isEmpty()) {
            KsFullScreenVideoAd ksFullScreenVideoAd = ksFullScreenVideoAds.get(0);
            // The interaction listener is attached before showing, so that playback-start and
            // later events reach it.
            setFullScreenVidListener(ksFullScreenVideoAd);
            ksFullScreenVideoAd.showFullScreenVideoAd(this, new KsVideoPlayConfig.Builder().build());
        }
    }

    private void setFullScreenVidListener(final KsFullScreenVideoAd ksFullScreenVideoAd) {
        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.e("ac-->广告-->onAdClicked" + " 全屏视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                LogUtil.e("ac-->广告-->onPageDismiss" + " 全屏视频广告关闭");
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                LogUtil.e("ac-->广告-->onVideoPlayError" + " 全屏视频广告播放出错:" + errorCode + "--" + extra);
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.e("ac-->广告-->onVideoPlayEnd" + " 全屏视频广告播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.e("ac-->广告-->onVideoPlayStart" + " 全屏视频广告播放开始");
            }

            @Override
            public void onSkippedVideo() {
                LogUtil.e("ac-->广告-->onVideoPlayStart" + " 全屏视频广告播放跳过");
            }
        });
    }


    /**
     * Like requestFullScreenAd, but it adds extra data that the SDK returns with the reward
     * callback, and it shows no progress dialog.
     */
    public void requestRewardAd() {
        Map<String, String> extraData = new HashMap<>();
        extraData.put("a1", "test_a1");
        extraData.put("a2", "test_a2");
        extraData.put("a3", "test_a3");

        // 注意区分竖屏、横屏
        final int orientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? 2 : 1;
        // Passes the extra data map through rewardCallbackExtraData together with the orientation.
        KsScene scene = new KsScene.Builder(9955000001L)
                .screenOrientation(orientation)
                .rewardCallbackExtraData(extraData)
                .build();
        final long startTime = System.currentTimeMillis();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.toastShortMessage("激励视频广告请求失败" + code + msg);
                LogUtil.e("ac-->广告-->onError " + "激励视频广告请求失败:" + code + "--" + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.e("ac-->广告Callback --> onRequestResult: " + "激励视频广告请求填充个数 " + adNumber);
            }

            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                LogUtil.e("ac-->广告-->onRewardVideoResult time: " + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                LogUtil.e("ac-->广告-->onRewardVideoAdLoad time: " + (System.currentTimeMillis() - startTime));
                showRewardVideoAd(adList);
            }
        });
    }


    /**
     * Uses the same finishing, null and empty guards as showFullScreenVideoAd, then takes the
     * first ad and attaches listeners before showing it.
     */
    private void showRewardVideoAd(List<KsRewardVideoAd> ksRewardVideoAds) {
        if (isFinishing()) {
            return;
        }
        if (ksRewardVideoAds != null && !ksRewardVideoAds.isEmpty()) {
            KsRewardVideoAd ksRewardVideoAd = ksRewardVideoAds.get(0);
            setRewardListener(ksRewardVideoAd);
            ksRewardVideoAd.showRewardVideoAd(this, new KsVideoPlayConfig.Builder().build());
        }
    }

    /**
     * Registers two listeners: one for the main reward video and one for the play-again flow. The
     * play-again logs are marked with PREFIX.
     */
    private void setRewardListener(KsRewardVideoAd ksRewardVideoAd) {
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtil.e("ac-->广告-->onAdClicked" + " 激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                LogUtil.e("ac-->广告-->onAdClicked" + " 激励视频广告点击");
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                LogUtil.e("ac-->广告-->onVideoPlayError" + " 激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.e("ac-->广告-->onVideoPlayEnd" + " 激励视频广告播放完成");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                LogUtil.e("ac-->广告-->onVideoSkipToEnd" + " 激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.e("ac-->广告-->onVideoPlayStart" + " 激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                LogUtil.e("ac-->广告-->onRewardVerify" + " 激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int currentTaskType, int completedTaskType) {
                // Both task types are turned into readable labels by getTaskStatusStr before
                // logging.
                LogUtil.e("ac-->广告-->onRewardStepVerify" + " 激励视频广告分阶段获取激励，当前任务类型为：" + getTaskStatusStr(currentTaskType) + "，当前完成任务类型为：" + getTaskStatusStr(completedTaskType));

            }


        });

        ksRewardVideoAd.setRewardPlayAgainInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            // Added at the start of every play-again log, so those entries can be told apart from
            // the main video's logs.
            private static final String PREFIX = "再看一个";

            @Override
            public void onAdClicked() {
                LogUtil.e("ac-->广告-->onAdClicked: " + PREFIX + "激励视频广告点击");
            }

            @Override
            public void onPageDismiss() {
                LogUtil.e("ac-->广告-->onPageDismiss: " + PREFIX + "激励视频广告关闭");
            }

            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                LogUtil.e("ac-->广告-->onVideoPlayError: " + PREFIX + "激励视频广告播放出错");
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtil.e("ac-->广告-->onVideoPlayEnd: " + PREFIX + "激励视频广告播放完成");
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                LogUtil.e("ac-->广告-->onVideoSkipToEnd: " + PREFIX + "激励视频广告跳过播放完成");
            }

            @Override
            public void onVideoPlayStart() {
                LogUtil.e("ac-->广告-->onVideoPlayStart: " + PREFIX + "激励视频广告播放开始");
            }

            @Override
            public void onRewardVerify() {
                LogUtil.e("ac-->广告-->onRewardVerify: " + PREFIX + "激励视频广告获取激励");
            }

            @Override
            public void onRewardStepVerify(int currentTaskType, int completedTaskType) {
                LogUtil.e("ac-->广告-->onRewardStepVerify: 激励视频广告分阶段获取激励" + "，当前任务类型为：" + getTaskStatusStr(currentTaskType) + "，当前完成任务类型为：" + getTaskStatusStr(completedTaskType));

            }
        });
    }

    /**
     * Maps task types 0, 1 and 2 to fixed labels. Any other value, for example 3 or -1, hits
     * default and returns the empty string.
     */
    private String getTaskStatusStr(int taskType) {
        String result = "";
        switch (taskType) {
            case 0:
                result = "观看视频";
                break;
            case 1:
                result = "浏览落地页";
                break;
            case 2:
                result = "使用APP";
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Read only when getRewardVideoAD first builds the RewardVideoAD. Changing it later does not
     * affect an ad that is already cached.
     */
    boolean volumeOn = true;

    /**
     * Shared by all native video ads and attached in onADLoaded only for pattern type 2. Apart
     * from onVideoCached, its callbacks only log.
     */
    private NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoInit");
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoLoading");
        }

        // This is the deferred half of preload mode: once the video is cached, the view is added
        // and rendered, as onADLoaded would have done.
        @Override
        public void onVideoCached(NativeExpressADView view) {
            LogUtil.e("ac-->广告-->onVideoCached");
            // Works on the field nativeExpressADView, not on the view parameter, so the view added
            // is always the one most recently loaded.
            if (isPreloadVideo && nativeExpressADView != null) {
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
                container.addView(nativeExpressADView);
                // Renders only if a show is still pending, then clears the flag, mirroring the
                // immediate path in onADLoaded.
                if (mIsLoadAndShow) {
                    nativeExpressADView.render();
                    mIsLoadAndShow = false;
                }
            }
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long duration) {
            LogUtil.e("ac-->广告-->onVideoReady");
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoStart");
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoPause");
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoComplete");
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
            LogUtil.e("ac-->广告-->onVideoError");
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoPageOpen");
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            LogUtil.e("ac-->广告-->onVideoPageClose");
        }
    };
}
