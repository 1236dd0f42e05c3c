// Stand-in for the GDT ad SDK's (com.qq.e) native unified ad: an image ad (pattern type 1) whose
// images are a plain colour, with a "广告" mark where the caller places the ad logo. Taps on the
// caller's clickable views report a click; binding reports the ad exposed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

import adstandin.AdStandIn;

public class NativeUnifiedADData {
    private static final String MARK = "ad_mark";

    private NativeADEventListener listener;

    NativeUnifiedADData() {
    }

    public int getAdPatternType() {
        return 1;
    }

    public String getTitle() {
        return "广告";
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> creativeViews) {
        View old = container.findViewWithTag(MARK);
        if (old != null) {
            container.removeView(old);
        }
        View mark = AdStandIn.label(context, "广告");
        mark.setTag(MARK);
        container.addView(mark, logoParams);
        for (View view : clickableViews) {
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
    }

    public void bindImageViews(List<ImageView> imageViews, int defaultImage) {
        for (ImageView imageView : imageViews) {
            imageView.setImageDrawable(new ColorDrawable(AdStandIn.PANEL));
        }
    }

    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.setBackgroundColor(AdStandIn.PANEL);
    }
}
