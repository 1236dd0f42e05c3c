/*
 * Static helpers for the web screens: network checks, the share sheet, fullscreen and orientation
 * switching, cookie writing into the WebView cookie store, and URL building. To build a URL,
 * getMisUrl removes the fragment with getUrlFragment and passes the URL to getUrlParameter.
 * getUrlParameter keeps the existing query and, only for hosts on the whitelist, appends user,
 * client type, key and msData, filling msData from getDefaultMsData when none is stored. getMisUrl
 * then joins the base from getRealUrl, "?", the query and the fragment. The cookie helpers create
 * a CookieSyncManager before Lollipop, set the cookies and then sync or flush them.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.android.material.snackbar.Snackbar;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.encrypt.AesUtil;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.dortefen.mobile.base.common.utils.PhoneUtils;
import com.dortefen.mobile.base.common.utils.SpHelper;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeModel;
import com.dortefen.mobile.plugin.weblib.MsKey;
import com.dortefen.mobile.plugin.weblib.bean.DunCookie;
import com.dortefen.mobile.plugin.weblib.bean.RequestBean;
import com.dortefen.mobile.plugin.weblib.secure.WhiteListUtil;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.ShareBean;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class utils {
    /**
     * Suffix added to the app cache directory by getCachePath, giving "<cacheDir>/web_cache".
     */
    static final String WEB_CACHE_PATCH = "/web_cache";

    private static WeakReference<Snackbar> snackbarWeakReference;

    /**
     * Built once, when the class is first loaded, from the app's version name and version code, so
     * it calls BaseApplication.instance() at that moment.
     */
    public static final String UA_APPEND_STR = ";58meishi(Version/" + AppUtil.getCurrentVersionName(BaseApplication.instance()) +
            " Build/" + AppUtil.getCurrentVersionCode(BaseApplication.instance()) + ")";

    /**
     * Checks only that the active network is available, not that it is connected, and returns
     * false when there is no active network; checkNetwork is stricter and also handles a null
     * ConnectivityManager.
     */
    public static boolean isNetworkConnected(Context context) {
        //获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取网络连接管理的对象
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            //判断当前网络是否可用
            return mNetworkInfo.isAvailable();
        }
        return false;
    }


    /**
     * 显示分享
     */
    public static void showShare(ShareBean data, Context context) {
        // The SDK is initialised on every call, before the share sheet is built.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(data.getTitle());
        // text是分享文本
        oks.setText(data.getDescription());
        // url链接
        oks.setUrl(data.getUrl());
        // site是分享此内容的网站名称
        oks.setSiteUrl(data.getUrl());
        // The title is also used as the site name, just as the url is also used as the site url.
        oks.setSite(data.getTitle());
        //设置图片
        oks.setImageUrl(data.getThumbPath());

        //启动分享GUI
        oks.show(context);
    }

    /**
     * Returns early when the fullscreen bit is already set; otherwise it removes the title bar and
     * sets FLAG_FULLSCREEN. Android accepts requestWindowFeature only before content is set, so
     * this has to run before setContentView.
     */
    public static void fullScreen(Activity activity) {
        int flag = activity.getWindow().getAttributes().flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return;
        } else {
            activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Clears only the fullscreen flag; the no-title feature that fullScreen requested stays in
     * place.
     */
    public static void noFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The check uses the requested orientation, not the current one; landscape also gets
     * fullscreen and FLAG_LAYOUT_NO_LIMITS so content can draw under the system bars, and
     * setScreenOrientationVertical removes both.
     */
    public static void setScreenOrientationHorizontal(Activity activity) {

        //如果当前已经横屏就不处理
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //设置全屏效果
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Changing the attributes object has no effect until setAttributes writes it back.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(lp);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public static void setScreenOrientationVertical(Activity activity) {
        //如果当前已经竖屏就不处理
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            //去除全屏效果
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Masking with the complement clears only the fullscreen bit and keeps every other
            // window flag.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(lp);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 清理cookie
     */
    public static void clearCookies(Context context) {

        // Creates the sync manager that older WebView versions need before CookieManager is used,
        // then removes the cookies of every domain.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
    }

    /**
     * Returns the parameter's value; "2" when the url parses but lacks the parameter; "1" when the
     * url is empty, fails to parse or is opaque (such as mailto:).
     */
    public static String parseUrlParams(String url, String params) {
        if (TextUtils.isEmpty(url)) return "1";
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            // Opaque URIs throw on getQueryParameter, so they are set to null here and end in "1".
            if (uri.isOpaque()) uri = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null && uri.getQueryParameter(params) != null) {
            return uri.getQueryParameter(params);
        }
        if (uri != null && uri.getQueryParameter(params) == null) {
            return "2";
        }
        return "1";
    }

    public static String getUrlParameter(String url, MsKey key, String userName, String clientType, String msdata) {

        int index = url.indexOf("?");

        String params = "";

        // index + 1 skips the '?' itself, so a url ending in '?' gives an empty query.
        if (index > -1) {
            params = url.substring(index + 1, url.length());
        }

        // 不在白名单中不自动拼装公参
        if (WhiteListUtil.isInWhiteList(BaseApplication.instance(), getHost(url))) {
            if (!TextUtils.isEmpty(params)) {
                // Adds a separator only when an existing query comes before the new parameters.
                params += "&";
            }
            String msKey = "";
            try {
                // If key generation fails, msKey stays empty and the URL is still built.
                msKey = key.getMsKey(url);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // If any one of user name, msData or key is non-empty, the whole block of five
            // parameters is appended.
            if (!TextUtils.isEmpty(userName) || !TextUtils.isEmpty(msdata) || !TextUtils.isEmpty(msKey)) {
                params += "userName=" + Uri.encode(userName)
                        + "&clientType=" + Uri.encode(clientType)
                        + "&msKey=" + msKey
                        + "&msData=" + msdata
                        + "&account=" + Uri.encode(userName);
            }
        }

        return params;
    }

    /**
     * 获取地址的前段
     */
    public static String getRealUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String realUrl = url;
        int index = url.indexOf("?");
        if (index > -1) {
            realUrl = url.substring(0, index);
        }
        return realUrl;
    }

    /**
     * The url's "#..." fragment, or "" when it has none.
     */
    public static String getUrlFragment(String url) {
        int index = url.indexOf("#");
        // Example: "a?b#c" gives "#c", and "a?b" gives "".
        return index > -1 ? url.substring(index) : "";
    }

    /**
     * 拼装mis的公共参数
     */
    public static String getMisUrl(String url, DefaultConfig defaultConfig) {
        String fragment = getUrlFragment(url);
        // The fragment is removed first so the new parameters go into the query and not after '#'.
        url = url.substring(0, url.length() - fragment.length());
        // defaultConfig and its userInfo must be non-null; msData is generated only when userInfo
        // has none.
        String urlParams = getUrlParameter(url, defaultConfig.key, defaultConfig.userInfo.userName,
                defaultConfig.clientType, getDefaultMsData(defaultConfig.userInfo.msData, defaultConfig.aes));
        if (!TextUtils.isEmpty(urlParams)) {
            url = getRealUrl(url) + "?" + urlParams;
        }
        return url + fragment;
    }

    /**
     * Returns msdata as given when it is non-empty. Otherwise it builds a JSON object with the
     * device IMEI, encrypts it with AES using aes as the key and URL-encodes the result as UTF-8.
     * It returns null if any of these steps throws.
     */
    public static String getDefaultMsData(String msdata, String aes) {
        String msData = msdata;
        if (!TextUtils.isEmpty(msdata)) {
            return msData;
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("imei", PhoneUtils.getImei(BaseApplication.instance()));
                msData = AesUtil.aesEncrypt(jsonObject.toString(), aes);
                msData = URLEncoder.encode(msData, "utf-8");
                return msData;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 检查是否联网
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // Requires a real connection, not just an available network as isNetworkConnected accepts.
        if (info != null && info.isConnected()) {
            return true;
        }
        return false;
    }


    /**
     * web缓存路径
     */
    public static String getCachePath(Context context) {
        return context.getCacheDir().getAbsolutePath() + WEB_CACHE_PATCH;
    }

    /**
     * URL prefixes, one for each scheme, that isHideAiCustomer and isAiCustomerUrl treat as AI
     * customer-service pages.
     */
    private static String AI_URL = "http://ai.company.example";
    private static String AI_URL_HTTPS = "https://ai.company.example";

    /**
     * 从 dunCookie 同步 ssoCookie 到 WebView 的 CookieManager
     *
     * @param webView view
     */
    public static void syncSSOCookies(WebView webView, DunCookie dunCookie) {
        // Sets every value in the first list on each of three passport hosts, and the three dun
        // values (all except the SSO ticket) on the auth host. Each entry must already be a
        // complete "name=value" pair. A null dunCookie throws inside the try, so no cookies are
        // set, but the sync or flush still runs.
        CookieManager cookieManager;

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 创建 CookieSyncManager
            CookieSyncManager.createInstance(webView.getContext());
        }

        // 获取到 Cookie 管理器
        cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); //接受 cookies
        final Context context = BaseApplication.instance();
        String timeStamp = "";
        try {
            List<String> ssoCookieList = new ArrayList<>();
            List<String> dunCookieList = new ArrayList<>();
            ssoCookieList.add(dunCookie.ssocookie);
            ssoCookieList.add(dunCookie.duncookie);
            ssoCookieList.add(dunCookie.oaname);
            ssoCookieList.add(dunCookie.dunXxzlsid);

            dunCookieList.add(dunCookie.duncookie);
            dunCookieList.add(dunCookie.oaname);
            dunCookieList.add(dunCookie.dunXxzlsid);

            // 60 * 60 * 12 = 43200 seconds, so every cookie expires after 12 hours.
            timeStamp = ";max-age=" + (60 * 60 * 12);
            for (String s : ssoCookieList) {
                cookieManager.setCookie("https://passport.corp.example/", s + ";domain=passport.corp.example;Path=/" + timeStamp);
                cookieManager.setCookie("https://passport.intra.example/", s + ";domain=passport.intra.example;Path=/" + timeStamp);
                cookieManager.setCookie("https://passport-cloud.intra.example/", s + ";domain=passport-cloud.intra.example;Path=/" + timeStamp);
            }
            for (String s : dunCookieList) {
                cookieManager.setCookie("https://auth.company.example/", s + ";domain=auth.company.example;path=/" + timeStamp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Before Lollipop, sync() writes the cookie changes to storage; from Lollipop on, flush()
        // does this.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }

    }

    /**
     * 从 sharePreference 同步 ssoCookie 到 WebView 的 CookieManager
     *
     * @param webView view
     */
    public static void syncSSOCookies(WebView webView) {
        SpHelper spHelper = SpHelper.getInstance(webView.getContext().getApplicationContext());

        // A missing stored value still produces a cookie, with an empty value, such as "TGC=".
        String ssocookie = "TGC=" + spHelper.getString("ssoCookie", "");
        String duncookie = "dunCookie=" + spHelper.getString("dunCookie", "");
        String dunDeviceId = "dunXxzlsid=" + spHelper.getString("dunDeviceId", "");
        String oaname = "58oaname=" + spHelper.getString("loginName", "");


        DunCookie dunCookie = new DunCookie(ssocookie, duncookie, oaname, dunDeviceId);

        syncSSOCookies(webView, dunCookie);
    }

    /**
     * 批量设置某域名下的 Cookie
     *
     * @param webView view
     * @param cookies cookies
     * @param domain  域名（不带协议）
     */
    public static void synCookies(WebView webView, List<String> cookies, String domain) {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 创建 CookieSyncManager
            CookieSyncManager.createInstance(webView.getContext());
        }
        // 获取到 Cookie 管理器
        final CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true); //接受 cookies

        final String base = "https://";
        for (String s : cookies) {
            cookieManager.setCookie(base + domain, s + ";Domain=" + domain + ";Path = /");
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    public static String getDefaultSharedPreferencesName(Context context) {
        // This matches the name Android uses for the default preferences file; for example,
        // package "a.b" gives "a.b_preferences".
        return context.getPackageName() + "_preferences";
    }

    /**
     * 判断webView是否需要隐藏客服按钮
     */
    public static boolean isHideAiCustomer(String url, String icToInterseptUrl) {
        // True for a non-empty url that starts with the configured prefix or with either AI
        // prefix. It is also true whenever the configured prefix is empty. isAiCustomerUrl returns
        // false in that case.
        if (!TextUtils.isEmpty(url)) {
            return (url.startsWith(icToInterseptUrl) || url.startsWith(AI_URL)
                    || url.startsWith(AI_URL_HTTPS) || TextUtils.isEmpty(icToInterseptUrl));
        }
        return false;
    }

    public static boolean isAiCustomerUrl(String url, String icToInterseptUrl) {
        // Both strings must be non-empty, so an empty configured prefix matches no URL.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(icToInterseptUrl)) {
            return (url.startsWith(icToInterseptUrl) || url.startsWith(AI_URL)
                    || url.startsWith(AI_URL_HTTPS));
        }
        return false;
    }

    public static String getAiCustomerUrl() {
        SharedPreferences sp = BaseApplication.instance().getSharedPreferences("ICserviceConfig", Context.MODE_PRIVATE);
        // Returns "" when no service url has been stored.
        return sp.getString("ICserviceUrl", "");
    }

    /**
     * 清除屏幕常亮标识
     */
    public static void clearScreenOn(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Returns null when the url has no host (relative or opaque) or when parsing throws, and
     * returns a null or empty input unchanged; getUrlParameter uses it for the whitelist check.
     */
    public static String getHost(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                return uri.getHost();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return url;
    }

    public static RequestBean buildWith(BridgeModel bridgeModel) {
        RequestBean result = new RequestBean();
        result.action = bridgeModel.action;
        result.target = bridgeModel.target;
        result.data = bridgeModel.data;
        // The bridge's identifier becomes the request's requestId.
        result.requestId = bridgeModel.identifier;
        return result;
    }

}
