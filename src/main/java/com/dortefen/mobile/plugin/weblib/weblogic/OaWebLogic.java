/*
 * Drives a WebView where pages on the first page's host must be loaded with a session cookie
 * fetched from the server and passed as an sid query parameter. initUrl records that host and
 * port, resets the shared history list and calls loadUrlWithCookie. loadUrlWithCookie takes the
 * cookie from a per-host cache or fetches it on a background thread, then calls loadUrl on the
 * main thread. loadUrl rebuilds the URL with the utils parameters and the sid. Link clicks and
 * goBack walk the history list this class keeps itself, not the WebView's own history.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortefen.mobile.plugin.weblib.http.ParamsArrayList;
import com.dortefen.mobile.plugin.weblib.http.RequestBuilder;
import com.dortefen.mobile.plugin.weblib.http.RequestManager;
import com.dortefen.mobile.plugin.weblib.sdk.Global;
import com.dortefen.mobile.plugin.weblib.sdk.factory.WebServiceFactory;
import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.utils.LogUtil;
import com.dortefen.mobile.plugin.weblib.utils.utils;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public class OaWebLogic extends DefaultWebLogic
{
    /**
     * Posts the fetched-cookie callback back to the main thread, because loadUrl touches the
     * WebView.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Cookie values keyed by host joined with port, e.g. "host-1" when the URL has no explicit
     * port, since Uri.getPort returns -1 then. Entries are stored only after a successful
     * response, so failed fetches are retried on the next load; a successful response without
     * Set-Cookie stores null and is reused as "no cookie".
     */
    private HashMap<String, String> cookieMap = new HashMap<>();
    /**
     * Cookie used as sid by the next loadUrl; loadUrlWithCookie sets it right before each loadUrl
     * call.
     */
    private String cookies;
    private boolean isFirst = true;
    /**
     * Host plus port of the URL given to initUrl, in the same joined form as the cookieMap keys,
     * e.g. "host-1".
     */
    private String firstHost;

    public OaWebLogic()
    {
    }

    @Override
    public void loadUrl( String url )
    {
        // Returns silently if the view, config or main view is not attached yet.
        if(webView == null || getConfig() == null || mMainView == null)
            return;

        if(loadHistoryUrls.size() > 0)
        {
            // 将重载的url置为当前url下的上一个base_url
            reloadUrl = loadHistoryUrls.get(loadHistoryUrls.size() - 1);
        }

        // The fragment is cut off the end and appended again last, so the query string built below
        // comes before it.
        String fragment = utils.getUrlFragment(url);
        url = url.substring(0, url.length() - fragment.length());

        String misParam = utils.getUrlParameter(url, getConfig().key, getConfig().userInfo.userName, getConfig().clientType, getConfig().userInfo.msData);
        String rawUrl = utils.getRealUrl(url);

        String keyData;
        // Three cases: with no cookie, only the parameters are used; with empty parameters, only
        // the sid is used; otherwise the two are joined with '&'. For example, "a=1" and cookie
        // "SID=x" give "a=1&sid=SID%3Dx", because Uri.encode escapes the '='.
        if(TextUtils.isEmpty(cookies))
            keyData = misParam;
        else if(TextUtils.isEmpty(misParam))
            keyData = misParam + "sid=" + Uri.encode(cookies);
        else
            keyData = misParam + "&" + "sid=" + Uri.encode(cookies);

        // The '?' is always added, even when keyData is empty.
        url = rawUrl + "?" +keyData + fragment;

        LogUtil.d("weblib", "loadURL:" + url);
        webView.loadUrl(url);
    }

    /**
     *  如果 url 的 host 包含 xiaojukeji, 或不是首页的 host, 不需要cookie，直接请求
     *  其它情况均需要 cookie，否则重定向后的url请求不到真实数据
     */
    @Override
    public boolean shouldOverrideUrlLoading( WebView view, String url )
    {
        // App-specific meishi links are handed to the WebView's return-data handler and consumed.
        if(url.startsWith("meishi://"))
        {
            webView.handlerReturnData(url);
            return true;
        }

        LogUtil.d("weblib", "url:" + url);

        Uri uri = Uri.parse(url);

        if(url.startsWith("http"))
        {
            WebView.HitTestResult hitTestResult = null;
            if(view != null)
                hitTestResult = view.getHitTestResult();

            // History is updated only for a URL that differs from the current startUrl and only
            // when a hit test result is available.
            if(startUrl != null && !startUrl.equals(url) && hitTestResult != null)
            {
                // The URL is appended only if it is not already present, the list is not empty,
                // and its real URL differs from the last entry's. This means a change that leaves
                // getRealUrl's result the same adds no entry.
                if(!loadHistoryUrls.contains(url) && loadHistoryUrls.size() > 0 && !utils.getRealUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1)).equals(utils.getRealUrl(url)))
                {
                    loadHistoryUrls.add(url);
                }
                startUrl = url;
            }

            // Returning false lets the WebView load, without a cookie, any host containing the
            // fixed substring and any host or port other than firstHost. Links on the first host
            // are consumed here and reloaded through loadUrlWithCookie.
            if(uri.getHost().contains("xiaojukeji") || !(uri.getHost() + uri.getPort()).equals(firstHost))
            {
                return false;
            }
            else
            {
                loadUrlWithCookie(url);
            }

            return true;
        }

        // For the custom scheme, the service is chosen by the URI host and receives everything
        // after the first '='. For example, "...?data=abc" passes "abc"; with no '=', indexOf
        // gives -1 and the whole URL is passed. An unknown host yields no service and the URL is
        // dropped.
        if(TextUtils.equals(uri.getScheme(), Global.MIS_SCHEME))
        {
            WebService webService = WebServiceFactory.getInstance().createService(uri.getHost());
            if(webService != null)
            {
                webService.execute(webView.getContext(), url.substring(url.indexOf("=") + 1), getConfig());
            }
        }
        else
        {
            // Any other scheme is offered to other apps through a view intent; a failure, such as
            // no matching activity, is only printed.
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
    public void setWebSettings( WebSettings webSettings )
    {
        // Sets text zoom to 100 before the parent applies its settings, so the parent can still
        // override it.
        webSettings.setTextZoom(100);
        super.setWebSettings(webSettings);
    }

    @Override
    public void initUrl( String url )
    {
        // Uses the config's own list, so the clear and add below also change the list held by the
        // config.
        loadHistoryUrls = getConfig().loadHistoryUrls;

        utils.syncSSOCookies(webView, getConfig().dunCookie);
        loadHistoryUrls.clear();
        loadHistoryUrls.add(url);

        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());
        // Port is -1 when the URL has none, giving keys such as "host-1".
        firstHost = host + port;

        loadUrlWithCookie(url);
    }

    /**
     * Builds the form body for the cookie request. The user name is sent twice, as userName and as
     * account; msKey is derived from the URL with "" as the extra argument, and msData is always
     * empty.
     */
    private ParamsArrayList getBody( String url)
    {
        ParamsArrayList body = new ParamsArrayList();

        body.addString("userName", getConfig().userInfo.userName);
        body.addString("clientType", getConfig().clientType);
        body.addString("msKey", getConfig().key.getRealMsKey(url), "");
        body.addString("msData", "");
        body.addString("account", getConfig().userInfo.userName);

        return body;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        // The write order must match the Parcel constructor: parent state first, then cookies,
        // then isFirst as one byte.
        super.writeToParcel(dest, flags);
        dest.writeString(this.cookies);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
    }

    @Override
    public void goBack()
    {
        pageError = false;

        // For example, a history of [A, B, C] drops C and reloads B through the cookie path; with
        // one or zero entries the list is cleared and the activity finishes.
        int size = loadHistoryUrls.size();
        if(size > 1)
        {
            loadHistoryUrls.remove(size - 1);
            String reloadUrl = loadHistoryUrls.get(size - 2);

            loadUrlWithCookie(reloadUrl);
        }
        else
        {
            loadHistoryUrls.clear();
            mMainView.getContext().finish();
        }
    }

    public void loadUrlWithCookie( final String url )
    {
        Uri uri = Uri.parse(url);

        final String host = uri.getHost();
        final String port = String.valueOf(uri.getPort());

        // A cached entry, even a null one, skips the network request.
        if(cookieMap.containsKey(host + port))
        {
            cookies = cookieMap.get(host + port);
            loadUrl(url);
        }
        else if(utils.isNetworkConnected(webView.getContext()))
        {

            // Fetches the cookie off the main thread. Only the part of Set-Cookie before the first
            // ';' is kept; for example, "SID=abc; Path=/" becomes "SID=abc".
            Thread runnable = new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // If the config is gone by the time the thread runs, nothing is loaded at all.
                    if(getConfig() == null)
                        return;

                    String cookieS = null;
                    boolean fetched = false;
                    Request request = RequestBuilder.buildRequest(url, getBody(url));
                    if(request != null)
                    {
                        Response response = RequestManager.getInstance().executeForResponse(request);
                        if(response != null && response.isSuccessful())
                        {
                            Headers headers = response.headers();
                            cookieS = headers.get("Set-Cookie");
                            if(cookieS != null)
                                cookieS = cookieS.split(";")[0].trim();
                            fetched = true;
                        }
                        // The response is closed whether or not it succeeded.
                        if(response != null)
                            response.close();
                    }

                    final String newCookies = cookieS;
                    final boolean cache = fetched;
                    // Applies the result on the main thread. A null request or a failed response
                    // still loads the URL, but with a null cookie and without caching.
                    mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            cookies = newCookies;
                            if(cache)
                                cookieMap.put(host + port, newCookies);
                            loadUrl(url);
                        }
                    });
                }
            });

            runnable.start();
        }
        else
        {
            // When offline, the page loads without a sid.
            cookies = null;
            loadUrl(url);
        }
    }

    /**
     * Reads fields in the order writeToParcel writes them.
     */
    private OaWebLogic( Parcel in )
    {
        super(in);

        cookies = in.readString();
        isFirst = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OaWebLogic> CREATOR = new Parcelable.Creator<OaWebLogic>()
    {
        @Override
        public OaWebLogic createFromParcel( Parcel source )
        {
            return new OaWebLogic(source);
        }

        @Override
        public OaWebLogic[] newArray( int size )
        {
            return new OaWebLogic[size];
        }
    };
}
