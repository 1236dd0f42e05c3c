/*
 * SimpleWebLogic variant with an application cache and tighter WebView settings. Only the first
 * page, detected by the WebView having no back history, gets the getMisUrl parameters; later loads
 * go out unchanged. Every URL that is not http: or https: is opened as an external view intent,
 * including meishi and custom-scheme links, which the parent would handle itself. goBack uses the
 * WebView history and keeps reloadUrl pointing at the resulting entry.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortefen.mobile.plugin.weblib.utils.utils;

public class TopicWebLogic extends SimpleWebLogic
{
    public TopicWebLogic()
    {
    }

    @Override
    public void setWebSettings( WebSettings webSettings )
    {
        super.setWebSettings(webSettings);

        // 去除滚动条
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // LOAD_DEFAULT uses cached resources according to their HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // The cache lives in a private app directory named "cache".
        String cacheDirPath = webView.getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cacheDirPath);
        // 设置缓存大小限制
        webSettings.setAppCacheMaxSize(1024 * 1024 * 5);
        // 禁用保存表单数据
        webSettings.setSaveFormData(false);
        // 禁用应用访问文件
        webSettings.setAllowFileAccess(false);
    }

    @Override
    public void loadUrl( String url )
    {
        utils.syncSSOCookies(webView, getConfig().dunCookie);

        // 首个页面加上 misKey 参数
        if(!webView.canGoBack())
        {
            url = utils.getMisUrl(url, getConfig());
        }

        webView.loadUrl(url);
    }

    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        // Only exact "http:" and "https:" prefixes are left to the WebView, which is stricter than
        // the parent's plain "http" check.
        if(url.startsWith("http:") || url.startsWith("https:"))
        {
            return false;
        }

        // 在h5里面直接调到其他app
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            webView.getContext().startActivity(intent);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void goBack()
    {
        pageError = false;

        if(webView.canGoBack())
        {
            webView.goBack();

            // Reads the back-forward list right after goBack and stores the current item's URL as
            // the reload target.
            int index = webView.copyBackForwardList().getCurrentIndex();
            reloadUrl = webView.copyBackForwardList().getItemAtIndex(index).getUrl();
        }
        else
            mMainView.getContext().finish();


    }

    /**
     * Passes the parcel to SimpleWebLogic, whose Parcel constructor reads nothing from it.
     */
    public TopicWebLogic( Parcel in )
    {
        super(in);
    }

    public static final Parcelable.Creator<TopicWebLogic> CREATOR = new Parcelable.Creator<TopicWebLogic>()
    {
        @Override
        public TopicWebLogic createFromParcel( Parcel source )
        {
            return new TopicWebLogic(source);
        }

        @Override
        public TopicWebLogic[] newArray( int size )
        {
            return new TopicWebLogic[size];
        }
    };
}
