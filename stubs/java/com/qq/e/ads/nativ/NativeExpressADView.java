// Stand-in for the GDT ad SDK's (com.qq.e) native express ad view: render() shows a plain "广告"
// panel with a close mark; a tap reports a click, the mark reports the ad closed. It is an image
// ad (pattern type 1), so there is no video to preload or play.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;

import adstandin.AdStandIn;

public class NativeExpressADView extends FrameLayout {
    private static final int AUTO_HEIGHT_DP = 90;

    private final ADSize size;
    private final NativeExpressAD.NativeExpressADListener listener;
    private final AdData boundData = new AdData();

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.listener = listener;
    }

    public void render() {
        removeAllViews();
        int height = AdStandIn.dp(getContext(), size.height > 0 ? size.height : AUTO_HEIGHT_DP);
        TextView ad = AdStandIn.label(getContext(), "广告");
        ad.setOnClickListener(v -> listener.onADClicked(this));
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        TextView close = AdStandIn.label(getContext(), "×");
        close.setOnClickListener(v -> listener.onADClosed(this));
        int side = AdStandIn.dp(getContext(), 24);
        addView(close, new LayoutParams(side, side, Gravity.TOP | Gravity.END));
        listener.onRenderSuccess(this);
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }

    /** The stand-in ads carry no bid price. */
    public int getECPM() {
        return -1;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
    }

    public void preloadVideo() {
    }

    public AdData getBoundData() {
        return boundData;
    }

    public static class AdData {
        public int getAdPatternType() {
            return 1;
        }
    }
}
