/*
 * Lets a web page keep the screen on or raise its brightness. The request data is read as a string
 * map, and the flags keepScreenOn and highlight each act only when equal to "1", applied to
 * AppManager's current activity. The reply {result: "1"} is still sent when data is null, no flag
 * matches or no activity is current.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortefen.mobile.base.app.AppManager;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.base.common.json.GSonHelper;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.ScreenUtil;

import java.util.HashMap;

public class SystemScreenPlugin extends AbsWebPlugin {
    @Override
    public void onCreate(Activity mActivity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack callBack) {
        if (requestBean.data != null) {
            Gson gson = GSonHelper.getGSon();
            HashMap<String, String> hashMap = gson.fromJson(requestBean.data, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (hashMap != null && AppManager.getInstance().getCurrentActivity() != null) {
                // A missing key yields null, which TextUtils.equals never matches to "1", so an
                // absent flag does nothing.
                if (TextUtils.equals("1", hashMap.get("keepScreenOn"))) {
                    ScreenUtil.keepScreenOn(AppManager.getInstance().getCurrentActivity());
                }
                if (TextUtils.equals("1", hashMap.get("highlight"))) {
                    ScreenUtil.setBrightness(AppManager.getInstance().getCurrentActivity(), 255);
                }
            }
        }
        HashMap<String, String> result = new HashMap<>();
        result.put("result", "1");
        callbackSuccess(result);
    }

}
