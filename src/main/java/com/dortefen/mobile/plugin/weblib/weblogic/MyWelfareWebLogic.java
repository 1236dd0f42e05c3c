/*
 * Extends the default page logic to fetch a session cookie per host and port with a background
 * request, then load pages with that value as a sid query parameter. initUrl records the first
 * page's host plus port; links to that same host and port go through loadUrlWithCookie, and other
 * links are left to the WebView. Fetched values are cached in cookieMap, and the cookies field
 * read by loadUrl is changed only on the main thread via mHandler. Back navigation uses the
 * WebView's own history instead of the inherited list.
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

public class MyWelfareWebLogic extends DefaultWebLogic {
    /**
     * Host and port joined as text; a URL without a port gives -1, as in "example.org-1".
     */
    private String firstHost;
    /**
     * Posts fetch results back to the main thread, where the WebView must be used.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed like firstHost; a failed request stores nothing, so the next load for that host
     * retries.
     */
    private HashMap<String, String> cookieMap = new HashMap<>();
    private boolean isFirst = true;

    @Override
    public void loadUrl(String url) {
        if (webView == null || getConfig() == null || mMainView == null) {
            return;
        }

        // The fragment is cut off the end by its length and re-added after the query string.
        String fragment = utils.getUrlFragment(url);
        url = url.substring(0, url.length() - fragment.length());
        String params = utils.getUrlParameter(url, getConfig().key,
                getConfig().userInfo.userName, getConfig().clientType, getConfig().userInfo.msData);
        String urls = utils.getRealUrl(url);
        //去掉末尾的 斜杠
        if (urls.endsWith("/"))
            urls = urls.substring(0, urls.length() - 1);
        //添加query参数
        if (cookies != null) {
            if (!TextUtils.isEmpty(params))
                params += "&";
            params += "sid=" + Uri.encode(cookies);
        }
        // The '?' is added even when no parameters exist.
        urls += "?" + params;
        LogUtil.d("weblib", "loadURL:" + utils.getRealUrl(url));
        webView.loadUrl(urls + fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.d("weblib", "url:" + url);
        //统一跳转
        Uri uri = Uri.parse(url);
        if (url.startsWith("http")) {
            if (view != null)
                view.getHitTestResult();
            // Hosts containing either of two fixed domain strings, and any host or port unlike the
            // first page's, are loaded by the WebView without a cookie.
            if (uri.getHost().contains("guanaitong.com") ||uri.getHost().contains("passport.corp.example")
                    || !(uri.getHost() + uri.getPort()).equals(firstHost)) {

                return false;
            } else {
                //加cookie
                loadUrlWithCookie(url);
                return true;
            }
        } else {
            if (TextUtils.equals(uri.getScheme(), Global.MIS_SCHEME)) {
                WebService webService = WebServiceFactory.getInstance().createService(uri.getHost());
                if (webService != null)
                    webService.execute(webView.getContext(), url.substring(url.indexOf("=") + 1),
                            getConfig());
                return true;
            } else {
                // Other schemes go to the system via ACTION_VIEW; a missing handler is caught and
                // logged, and true is still returned so the WebView never loads the URL.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    webView.getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        }
    }

    @Override
    public void setWebSettings(WebSettings settings) {
        // Fixes text zoom at 100% so the system font scale does not resize pages.
        settings.setTextZoom(100);
        super.setWebSettings(settings);
    }

    @Override
    public void initUrl(String url) {
        // Unlike the parent, the history list is neither cleared nor given a first entry.
        loadHistoryUrls = getConfig().loadHistoryUrls;
        utils.syncSSOCookies(webView, getConfig().dunCookie);
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());
        firstHost = host + port;

        loadUrlWithCookie(url);
    }

    private String cookies;

    /**
     * Form fields sent with the cookie request; returns null if the logic is not yet attached.
     */
    private ParamsArrayList getBody(String url) {
        if (webView == null || getConfig() == null || mMainView == null) {
            return null;
        }
        ParamsArrayList paramsArrayList = new ParamsArrayList();
        paramsArrayList.addString("userName", getConfig().userInfo.userName);
        paramsArrayList.addString("clientType", getConfig().clientType);
        paramsArrayList.addString("msKey", getConfig().key.getRealMsKey(url), "");
        paramsArrayList.addString("msData", "");
        paramsArrayList.addString("account", getConfig().userInfo.userName);
        return paramsArrayList;
    }

    public void loadUrlWithCookie(final String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String port = String.valueOf(uri.getPort());
        // A cached value loads at once; otherwise a fetch runs if online, and offline nothing is
        // loaded.
        boolean isContains = cookieMap.containsKey(host + port);
        if (isContains) {
            cookies = cookieMap.get(host + port);
            loadUrl(url);
        } else {
            boolean networkConnected = utils.isNetworkConnected(webView.getContext());
            if (networkConnected) {
                Thread thread = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        if (getConfig() == null)
                            return;
                        //请求获取cookie
                        String fetched = null;
                        boolean ok = false;
                        Request request = RequestBuilder.buildRequest(url, getBody(url));
                        // A null request or response leaves fetched null and ok false, so nothing
                        // is cached and the page still loads without sid.
                        if (request != null) {
                            Response response = RequestManager.getInstance().executeForResponse(request);
                            if (response != null) {
                                try {
                                    if (response.isSuccessful()) {
                                        Headers headers = response.headers();
                                        // OkHttp returns the last Set-Cookie header; only the text
                                        // before its first ';' is kept, so "SESSION=abc; Path=/"
                                        // gives "SESSION=abc".
                                        fetched = headers.get("Set-Cookie");
                                        if (fetched != null)
                                            fetched = fetched.split(";")[0].trim();
                                        // Any successful status counts, so a response without
                                        // Set-Cookie caches null and that host is not fetched
                                        // again.
                                        ok = true;
                                    }
                                } finally {
                                    // Closing the body in finally releases the connection even if
                                    // reading headers throws.
                                    if (response.body() != null)
                                        response.body().close();
                                }
                            }
                        }
                        final String newCookies = fetched;
                        final boolean cache = ok;
                        // The field update, cache write and load all happen on the main thread, in
                        // that order, so loadUrl sees the new value.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                cookies = newCookies;
                                if (cache)
                                    cookieMap.put(host + port, newCookies);
                                loadUrl(url);
                            }
                        });
                    }
                });
                thread.start();
            }
        }
    }

    public MyWelfareWebLogic() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the parent's data and read back in the same order by the Parcel
        // constructor.
        dest.writeString(this.cookies);
        dest.writeByte(this.isFirst ? (byte) 1 : (byte) 0);
    }

    protected MyWelfareWebLogic(Parcel in) {
        super(in);
        this.cookies = in.readString();
        this.isFirst = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MyWelfareWebLogic> CREATOR = new Parcelable.Creator<MyWelfareWebLogic>() {
        @Override
        public MyWelfareWebLogic createFromParcel(Parcel source) {
            return new MyWelfareWebLogic(source);
        }

        @Override
        public MyWelfareWebLogic[] newArray(int size) {
            return new MyWelfareWebLogic[size];
        }
    };

    @Override
    public void goBack() {
        pageError = false;
        // Uses the WebView's back stack and finishes the activity when it is empty;
        // loadHistoryUrls is not touched.
        if (webView.canGoBack()) {
            webView.goBack();
        } else
            mMainView.getContext().finish();
    }
}
