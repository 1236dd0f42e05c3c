package com.tencent.qcloud.tim.demo.acnew.ad;

import android.app.Activity;
import android.content.res.Configuration;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.List;

/**
 * Kuaishou reward video ads for the welfare centre's watch-video tasks.
 */
public class AdKsManage {

    private static final long REWARD_POS_ID = 9955000001L;

    private static final AdKsManage instance = new AdKsManage();

    public static AdKsManage getInstance() {
        return instance;
    }

    private AdKsManage() {
    }

    /**
     * Loads one reward video and shows it with the given listener. A failed load goes to
     * onAdListener (the caller falls back to another ad), or is shown to the user without one.
     */
    public void requestRewardAd(Activity activity, KsRewardVideoAd.RewardAdInteractionListener interactionListener,
                                OnAdListener onAdListener) {
        int orientation = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
        KsScene scene = new KsScene.Builder(REWARD_POS_ID)
                .screenOrientation(orientation)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtil.e("ac-->广告-->onError 激励视频广告请求失败:" + code + "--" + msg);
                if (onAdListener != null) {
                    onAdListener.onError();
                } else {
                    ToastUtil.toastShortMessage("激励视频广告请求失败" + code + msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                LogUtil.e("ac-->广告-->onRequestResult 激励视频广告请求填充个数 " + adNumber);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                if (activity.isFinishing() || adList == null || adList.isEmpty()) {
                    return;
                }
                KsRewardVideoAd ad = adList.get(0);
                ad.setRewardAdInteractionListener(interactionListener);
                ad.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
            }
        });
    }

    /**
     * The same reward video, for a task that has no other ad to fall back to.
     */
    public void requestRewardAd2(Activity activity, KsRewardVideoAd.RewardAdInteractionListener interactionListener) {
        requestRewardAd(activity, interactionListener, null);
    }

    /**
     * Task types 0, 1 and 2: watching the video, browsing the landing page, using the app.
     */
    public String getTaskStatusStr(int taskType) {
        switch (taskType) {
            case 0:
                return "观看视频";
            case 1:
                return "浏览落地页";
            case 2:
                return "使用APP";
            default:
                return "";
        }
    }

    public interface OnAdListener {
        void onError();
    }
}
