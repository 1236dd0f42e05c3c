package com.tencent.qcloud.tuicore.ad.util;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.Comparator;

/**
 * Puts the ad with the highest eCPM first: AdQqManage shows the first one of a load.
 */
public class AdQqComparator implements Comparator<NativeExpressADView> {

    @Override
    public int compare(NativeExpressADView first, NativeExpressADView second) {
        return Integer.compare(second.getECPM(), first.getECPM());
    }
}
