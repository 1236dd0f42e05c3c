/*
 * Lets the WebView handle http links and its own back history; only explicit loads are rewritten
 * through utils.getMisUrl, after the SSO cookies are synced. Other links are split three ways:
 * meishi URLs go to the WebView's return-data handler, the custom scheme goes to a service picked
 * by host, and any other scheme goes to another app through a view intent.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dortefen.mobile.plugin.weblib.sdk.Global;
import com.dortefen.mobile.plugin.weblib.sdk.factory.WebServiceFactory;
import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.webview.configcache.ConfigCache;

public class SimpleWebLogic extends DefaultWebLogic
{
    public SimpleWebLogic()
    {
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        if(url.startsWith("meishi://"))
        {
            webView.handlerReturnData(url);
            return true;
        }
        else if(url.startsWith("http"))
        {
            // Any URL starting with "http" is left to the WebView, so in-page navigation never
            // passes through loadUrl.
            return false;
        }

        Uri uri = Uri.parse(url);
        if(TextUtils.equals(uri.getScheme(), Global.MIS_SCHEME))
        {
            WebService webService = WebServiceFactory.getInstance().createService(uri.getHost());
            if(webService != null)
            {
                // The config here comes from the ConfigCache singleton, not from getConfig; the
                // service receives the text after the first '='.
                webService.execute(webView.getContext(), url.substring(url.indexOf("=") + 1), ConfigCache.getInstance().getConfig());
            }
        }
        else
        { // 可以在链接中直接打开其他app，在js中直接用href='packagename://***'

            try
            {
                Intent view_intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                webView.getContext().startActivity(view_intent);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return true;
    }

    @Override
    public void initUrl( String url )
    {
        // Only takes the config's history list; this class adds no entries to it.
        loadHistoryUrls = getConfig().loadHistoryUrls;
        loadUrl(url);
    }

    @Override
    public void loadUrl( String url )
    {
        utils.syncSSOCookies(webView, getConfig().dunCookie);
        webView.loadUrl(utils.getMisUrl(url, getConfig()));
    }

    @Override
    public void goBack()
    {
        pageError = false;

        // Back uses the WebView's own history; when there is none, the activity finishes.
        if(webView.canGoBack())
            webView.goBack();
        else
            mMainView.getContext().finish();
    }

    @Override
    public void reLoad()
    {
        pageError = false;
        // Retries failingUrl as it is, without syncing cookies or adding the getMisUrl parameters.
        webView.loadUrl(failingUrl);
    }

    /**
     * Reads nothing from the parcel.
     */
    public SimpleWebLogic( Parcel in )
    {

    }

    public static final Parcelable.Creator<SimpleWebLogic> CREATOR = new Parcelable.Creator<SimpleWebLogic>()
    {
        @Override
        public SimpleWebLogic createFromParcel( Parcel source )
        {
            return new SimpleWebLogic(source);
        }

        @Override
        public SimpleWebLogic[] newArray( int size )
        {
            return new SimpleWebLogic[size];
        }
    };
}
