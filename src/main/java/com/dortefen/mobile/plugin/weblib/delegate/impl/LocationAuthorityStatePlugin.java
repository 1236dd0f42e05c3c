/*
 * Reports whether LocationUtils.getMapAuthorityState is true for the activity, as isOpen, and
 * finishes the request in the same call.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;

import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.LocationUtils;

import java.util.HashMap;

public class LocationAuthorityStatePlugin extends AbsWebPlugin {
    @Override
    public void onCreate(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        boolean isLocation = LocationUtils.getMapAuthorityState(activity);
        HashMap map = new HashMap();
        // The flag is sent as the string "1" or "0", not as a boolean.
        if (isLocation) {
            //允许定位
            map.put("isOpen", "1");
        } else {
            map.put("isOpen", "0");
        }
        callbackSuccess(map);

    }
}
