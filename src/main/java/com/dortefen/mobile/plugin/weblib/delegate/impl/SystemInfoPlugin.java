/*
 * Answers a web page's request for device and app details by filling a map with string keys and
 * passing it to callbackSuccess; the request bean and callbacks passed in are not read.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.os.Build;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.dortefen.mobile.base.app.util.DeviceUtil;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.ScreenUtil;

import java.util.HashMap;

public class SystemInfoPlugin extends AbsWebPlugin {
    @Override
    public void onCreate(Activity mActivity, RequestBean bean, IRequestCallBack requestCallBack, DelegateCallBack callBack) {
        HashMap result = new HashMap<>();
        result.put("clientType", "1");
        // cmodel joins brand and model, e.g. brand X and model Y give "X(Y)".
        result.put("cmodel", String.format("%s(%s)", Build.BRAND, Build.MODEL));
        result.put("imei", DeviceUtil.getTegDeviceId(BaseApplication.instance()));
        // build holds the raw version code, while version formats name and code together, e.g.
        // name 2.1 and code 21 give "2.1(21)".
        result.put("build", AppUtil.getCurrentVersionCode(BaseApplication.instance()));
        result.put("version", String.format("%s(%s)", AppUtil.getCurrentVersionName(BaseApplication.instance()), AppUtil.getCurrentVersionCode(BaseApplication.instance())));
        result.put("systemVersion", Build.VERSION.RELEASE);
        // screenSize is width then height joined by '*', e.g. 1080 and 2340 give "1080*2340".
        result.put("screenSize", String.format("%s*%s", ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()));
        callbackSuccess(result);
    }


}
