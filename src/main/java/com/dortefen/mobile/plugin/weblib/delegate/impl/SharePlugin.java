/*
 * Handles a web page's share request. The request data is URL-decoded as UTF-8, parsed with Gson
 * into a ShareBean, and passed to utils.showShare with an Activity. Nothing happens when the data
 * is null or parses to null. Any exception while decoding, parsing or showing posts a short toast
 * and reports failure through callbackFail with code -101 and the exception message.
 */
package com.dortefen.mobile.plugin.weblib.delegate.impl;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dortefen.mobile.base.app.AppManager;
import com.tencent.qcloud.tim.demo.net.callback.IRequestCallBack;
import com.dortefen.mobile.base.common.json.GSonHelper;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.delegate.AbsWebPlugin;
import com.dortefen.mobile.plugin.weblib.delegate.DelegateCallBack;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.ShareBean;

import java.lang.reflect.Type;
import java.net.URLDecoder;

public class SharePlugin extends AbsWebPlugin {


    @Override
    public void onCreate(Activity mActivity, RequestBean model, IRequestCallBack mRequestCallBack, DelegateCallBack callBack) {
        if (model.data != null) {
            try {
                // The data arrives percent-encoded, so it is decoded before Gson reads it as JSON;
                // decoding also turns '+' into a space.
                String urldecode = URLDecoder.decode(model.data.toString(), "UTF-8");
                Gson gson = GSonHelper.getGSon();
                Type type = new TypeToken<ShareBean>() {
                }.getType();
                ShareBean shareBean = gson.fromJson(urldecode, type);
                if (shareBean != null) {
                    // instanceof is false only when mActivity is null, so AppManager's current
                    // activity is used in that case.
                    if (mActivity instanceof Activity) {
                        utils.showShare(shareBean, mActivity);
                    } else {
                        utils.showShare(shareBean, AppManager.getInstance().getCurrentActivity());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(mActivity, "唤起分享失败", Toast.LENGTH_SHORT).show();
                callbackFail(-101, e.getMessage());
            }
        }
    }

}
