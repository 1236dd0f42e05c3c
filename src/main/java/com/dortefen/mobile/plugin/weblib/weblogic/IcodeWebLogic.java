/*
 * Variant of SimpleWebLogic that turns off the WebView cache and loads each http(s) link itself,
 * using the URL returned by utils.getMisUrl with the current config, while other schemes go to the
 * parent's handling.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortefen.mobile.plugin.weblib.utils.utils;

public class IcodeWebLogic extends SimpleWebLogic {

    public IcodeWebLogic() {
    }

    public IcodeWebLogic(Parcel in) {
    }

    @Override
    public void setWebSettings(WebSettings mWebSettings) {
        // Set before the parent's settings run, so a cache mode the parent sets afterwards would
        // take precedence.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        super.setWebSettings(mWebSettings);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http")) {
            // Returning true stops the WebView from requesting the original URL, so only the
            // rewritten one loads.
            webView.loadUrl(utils.getMisUrl(url,getConfig()));
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    public static final Parcelable.Creator<IcodeWebLogic> CREATOR = new Parcelable.Creator<IcodeWebLogic>() {
        @Override
        public IcodeWebLogic createFromParcel(Parcel source) {
            return new IcodeWebLogic(source);
        }

        @Override
        public IcodeWebLogic[] newArray(int size) {
            return new IcodeWebLogic[size];
        }
    };
}
