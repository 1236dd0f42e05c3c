// Stand-in for the Kuaishou SDK's (com.kwad.sdk) full-screen video ad: showing it opens the
// placeholder screen (adstandin.FullScreenAdActivity): onVideoPlayStart when it shows, onAdClicked
// on a tap, onVideoPlayEnd and onPageDismiss when the user closes it.
package com.kwad.sdk.api;

import android.app.Activity;

import adstandin.FullScreenAdActivity;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                    listener.onPageDismiss();
                }
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
