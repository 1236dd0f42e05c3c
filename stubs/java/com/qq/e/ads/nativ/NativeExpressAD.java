// Stand-in for the GDT ad SDK's (com.qq.e) native express ad loader: every request is filled with
// the number of placeholder ads asked for, answered on the main thread.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import adstandin.AdStandIn;

public class NativeExpressAD {
    private final Context context;
    private final ADSize size;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    public void loadAD(int count, LoadAdParams params) {
        AdStandIn.post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeExpressADView(context, size, listener));
            }
            listener.onADLoaded(ads);
        });
    }

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onNoAD(AdError error);
    }
}
