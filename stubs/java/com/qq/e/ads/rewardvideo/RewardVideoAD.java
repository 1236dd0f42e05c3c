// Stand-in for the GDT ad SDK's (com.qq.e) reward video ad. loadAD() answers onADLoad and
// onVideoCached on the main thread; showAD() opens the placeholder screen (adstandin.FullScreenAdActivity):
// onADShow and onADExpose when it shows, onADClick on a tap, and when the user closes it
// onVideoComplete, onReward and onADClose, before the calling screen resumes. One load shows once.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

import adstandin.AdStandIn;
import adstandin.FullScreenAdActivity;

public class RewardVideoAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        AdStandIn.post(() -> {
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAD() {
        if (!isValid()) {
            listener.onError(new AdError(1, "广告未加载或已展示"));
            return;
        }
        shown = true;
        FullScreenAdActivity.show(context, new FullScreenAdActivity.Session() {
            @Override
            public void onShow() {
                listener.onADShow();
                listener.onADExpose();
            }

            @Override
            public void onClick() {
                listener.onADClick();
            }

            @Override
            public void onClose() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<>());
                listener.onADClose();
            }
        });
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setLoadAdParams(LoadAdParams params) {
    }
}
