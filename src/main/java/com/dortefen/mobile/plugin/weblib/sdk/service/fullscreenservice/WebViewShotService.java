/*
 * Switches screen orientation on request from a web page. The JSON field status is URL-decoded:
 * "0" turns the screen to landscape and hides the app bar, and "1" turns it to portrait and shows
 * the app bar.
 */
package com.dortefen.mobile.plugin.weblib.sdk.service.fullscreenservice;

import android.content.Context;
import android.view.View;

import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;

import java.net.URLDecoder;

import org.json.JSONObject;


public class WebViewShotService implements WebService{
	// status 0：横屏，1：竖屏
    @Override
    public void execute(Context context, String data, DefaultConfig webConfig) {
		try {
			JSONObject jsonObject = new JSONObject(data);
			// Any status other than "0" or "1" leaves orientation and the app bar unchanged. A
			// missing status or invalid JSON throws, and the exception is only printed.
			if ("0".equals(URLDecoder.decode(jsonObject.getString("status")))) {
				utils.setScreenOrientationHorizontal(webConfig.mMainView.getContext());
				webConfig.mMainView.getAppBarLayout().setVisibility(View.GONE);
			} else  if ("1".equals(URLDecoder.decode(jsonObject.getString("status")))) {
				utils.setScreenOrientationVertical(webConfig.mMainView.getContext());
				webConfig.mMainView.getAppBarLayout().setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
