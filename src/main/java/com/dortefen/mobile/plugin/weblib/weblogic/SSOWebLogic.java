/*
 * Variant of SimpleWebLogic that syncs the SSO cookies into the WebView before each load and then
 * loads the URL unchanged, without the parameters SimpleWebLogic adds through utils.getMisUrl.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.utils.utils;

public class SSOWebLogic extends SimpleWebLogic
{
    public static final Parcelable.Creator<SSOWebLogic> CREATOR = new Parcelable.Creator<SSOWebLogic>()
    {
        @Override
        public SSOWebLogic createFromParcel( Parcel source )
        {
            return new SSOWebLogic(source);
        }

        @Override
        public SSOWebLogic[] newArray( int size )
        {
            return new SSOWebLogic[size];
        }
    };

    public SSOWebLogic()
    {
    }

    @Override
    public void loadUrl( String url )
    {
        utils.syncSSOCookies(webView, getConfig().dunCookie);
        webView.loadUrl(url);
    }

    /**
     * Reads nothing from the parcel, so a restored object starts from default state.
     */
    public SSOWebLogic( Parcel in )
    {

    }
}
