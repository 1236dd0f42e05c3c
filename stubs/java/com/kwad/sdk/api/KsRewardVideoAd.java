// Stand-in for the Kuaishou SDK's (com.kwad.sdk) reward video ad: showing it opens the placeholder
// screen (adstandin.FullScreenAdActivity): onVideoPlayStart when it shows, onAdClicked on a tap, and
// when the user closes it onVideoPlayEnd, onRewardVerify and onPageDismiss, before the calling
// screen resumes. It offers no second ad, so the play-again listener is kept and never called.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.FullScreenAdActivity;

public class KsRewardVideoAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenAdActivity.show(activity, new FullScreenAdActivity.Session() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onClose() {
                if (listener != null) {
                    listener.onVideoPlayEnd();
                    listener.onRewardVerify();
                    listener.onPageDismiss();
                }
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
