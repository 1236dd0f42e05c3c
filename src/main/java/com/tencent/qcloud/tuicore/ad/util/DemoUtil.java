package com.tencent.qcloud.tuicore.ad.util;

import com.qq.e.comm.constants.LoadAdParams;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class DemoUtil {

    /**
     * An ad may be shown once it has loaded and is still valid (not shown yet, not expired).
     */
    public static boolean isAdValid(boolean loadSuccess, boolean isValid, boolean showToast) {
        if (!loadSuccess) {
            if (showToast) {
                ToastUtil.toastShortMessage("广告还没有加载好");
            }
            return false;
        }
        if (!isValid) {
            if (showToast) {
                ToastUtil.toastShortMessage("广告已展示或已过期，请重新加载");
            }
            return false;
        }
        return true;
    }

    /**
     * The load parameters of one kind of ad request, tagged with the kind.
     */
    public static LoadAdParams getLoadAdParams(String value) {
        Map<String, String> info = new HashMap<>();
        info.put("scene", value);
        LoadAdParams params = new LoadAdParams();
        params.setPassThroughInfo(info);
        return params;
    }
}
