/*
 * Passes the request's boolean hide field to supportGoBack on the host activity, then reports
 * success with no data. The activity must implement INavigationView, and the request data must be
 * a JSON object that holds a boolean hide field.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.ui.INavigationView;

public class BackBtnHidePlugin extends AbsWebPlugin {
    @Override
    public void onCreate(Activity activity, RequestBean requestBean, IRequestCallBack requestCallBack, DelegateCallBack delegateCallBack) {
        INavigationView navigationView = (INavigationView) activity;

        JsonObject jsonObject = requestBean.data.getAsJsonObject();
        boolean forceHide = jsonObject.get("hide").getAsBoolean();
        navigationView.supportGoBack(forceHide);
        callbackSuccess(null);
    }
}
