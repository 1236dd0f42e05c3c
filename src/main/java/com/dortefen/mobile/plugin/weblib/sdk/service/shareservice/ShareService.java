/*
 * Opens the share dialog for a web page. It builds a ShareBean from four URL-decoded JSON fields
 * (title, siteUrl, description and imageUrl) and hands it to utils.showShare.
 */
package com.dortefen.mobile.plugin.weblib.sdk.service.shareservice;

import android.content.Context;

import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.ShareBean;

import java.net.URLDecoder;

import org.json.JSONObject;


public class ShareService implements WebService{

    @Override
    public void execute(Context context, String data, DefaultConfig webConfig) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // All four fields are required. getString throws if any one is missing, so nothing is
            // shared and the error is only printed.
            ShareBean shareBean = new ShareBean(URLDecoder.decode(jsonObject.getString("title")),URLDecoder.decode(jsonObject.getString("siteUrl")),
                    URLDecoder.decode(jsonObject.getString("description")),URLDecoder.decode(jsonObject.getString("imageUrl")));

            // The web view's own context is used here, not the context passed to execute.
            utils.showShare(shareBean,webConfig.mWebView.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
