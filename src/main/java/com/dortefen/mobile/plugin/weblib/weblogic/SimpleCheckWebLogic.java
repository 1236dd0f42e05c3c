/*
 * Loads pages through DefaultWebLogic after syncing the SSO cookies and rewriting the URL with
 * utils.getMisUrl and the config. Before each load, the last history entry becomes the reload
 * target. Navigation, back handling and the other behaviour are inherited from the parent.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dortefen.mobile.plugin.weblib.utils.utils;

public class SimpleCheckWebLogic extends DefaultWebLogic
{
    public SimpleCheckWebLogic()
    {
    }

    @Override
    public void loadUrl( String url )
    {
        utils.syncSSOCookies(webView, getConfig().dunCookie);

        if(loadHistoryUrls.size() > 0)
        {
            // 将重载的url置为当前url下的上一个base_url
            reloadUrl = loadHistoryUrls.get(loadHistoryUrls.size() - 1);
        }

        webView.loadUrl(utils.getMisUrl(url, getConfig()));
    }

    /**
     * Restores only the parent's parcelled state; this class adds no fields.
     */
    private SimpleCheckWebLogic( Parcel in )
    {
        super(in);
    }


    public static final Parcelable.Creator<SimpleCheckWebLogic> CREATOR = new Parcelable.Creator<SimpleCheckWebLogic>()
    {
        @Override
        public SimpleCheckWebLogic createFromParcel( Parcel source )
        {
            return new SimpleCheckWebLogic(source);
        }

        @Override
        public SimpleCheckWebLogic[] newArray( int size )
        {
            return new SimpleCheckWebLogic[size];
        }
    };
}
