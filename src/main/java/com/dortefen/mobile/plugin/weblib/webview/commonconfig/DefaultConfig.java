/*
 * Holds what a bridge web page screen needs: user credentials and signing key, page URL and title,
 * UI, app and share settings. It also forwards page, lifecycle and permission callbacks to a
 * pluggable AbsWebLogic. A config is filled in stages: Builder seeds it from shared preferences,
 * initParams lets Intent extras override those values, and bindView attaches the live views. The
 * web logic must be set before any forwarding method runs. Only the data fields are written to a
 * Parcel, so a config read back needs bindView again and starts with an empty load history.
 */
package com.dortefen.mobile.plugin.weblib.webview.commonconfig;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.webkit.WebView;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tim.demo.net.request.BaseRequest;
import com.dortefen.mobile.base.common.utils.SpHelper;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.plugin.weblib.MsKey;
import com.dortefen.mobile.plugin.weblib.bean.AppInfoConfig;
import com.dortefen.mobile.plugin.weblib.bean.DunCookie;
import com.dortefen.mobile.plugin.weblib.bean.UIConfig;
import com.dortefen.mobile.plugin.weblib.bean.UserInfo;
import com.dortefen.mobile.plugin.weblib.ui.IMainView;
import com.dortefen.mobile.plugin.weblib.ui.INavigationView;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.weblogic.AbsWebLogic;
import com.dortefen.mobile.plugin.weblib.weblogic.SimpleWebLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * Every forwarding method below calls mWebLogic directly, so it throws NullPointerException while
 * mWebLogic is null. That is the state after the no-argument constructor, or after a Builder that
 * never got setWebLogic.
 */
public class DefaultConfig implements Parcelable {
    // Context
    public BridgeWebView mWebView;
    /**
     * Set, together with mWebView, only by bindView and never written to a Parcel.
     */
    public INavigationView mNavigationView;

    // In
    public String url;// 从Intent获得Url
    /**
     * Created empty by the no-argument constructor so initParams and the Builder setters can write
     * into it; Builder.setUserInfo replaces it wholesale.
     */
    public UserInfo userInfo;// 从Intent传递
    public String clientType = "mobile";
    public String defaultTitle = "";// 默认标题，从Intent中读取
    public String aiCustomerUrl;// ai机器人URL

    // Key
    public long time = 0;
    public String aes = "";
    /**
     * initParams rebuilds this from the token, time and aes current at that call, while the
     * Builder's readParams builds it with BaseRequest.time and leaves the time field at 0.
     */
    public MsKey key;
    /**
     * readParams fills this with four name=value strings built from stored preferences.
     */
    public DunCookie dunCookie;// Duncookie

    // Not In
    public ArrayList<String> loadHistoryUrls = new ArrayList<>();// 历史列表
    /**
     * Target of every forwarding method; the subclasses' builder constructors overwrite whatever
     * the Builder supplied here.
     */
    public AbsWebLogic mWebLogic;// webLogic逻辑

    /**
     * When created through Builder, the no-argument constructor's instance is replaced by
     * UIConfig.Builder defaults.
     */
    public UIConfig uiConfig;
    public ShareBean shareBean;// 分享所需要的配置
    public AppInfoConfig appInfoConfig;
    /**
     * The deprecated builder constructor copies this, but like the views it is not part of the
     * Parcel.
     */
    public  IMainView mMainView;


    public DefaultConfig() {
        userInfo = new UserInfo();
        uiConfig = new UIConfig();
    }

    /* Default Parcelable */
    protected DefaultConfig(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them; a change on one side must
        // be mirrored on the other, or every later field is read from the wrong position.
        clientType = in.readString();
        defaultTitle = in.readString();
        time = in.readLong();
        aes = in.readString();
        url = in.readString();
        // Each nested type's class loader is passed so the concrete class named in the Parcel can
        // be loaded; a null written by writeParcelable comes back as null.
        key = in.readParcelable(MsKey.class.getClassLoader());
        shareBean = in.readParcelable(ShareBean.class.getClassLoader());
        dunCookie = in.readParcelable(DunCookie.class.getClassLoader());
        userInfo = in.readParcelable(UserInfo.class.getClassLoader());
        mWebLogic = in.readParcelable(AbsWebLogic.class.getClassLoader());
        uiConfig = in.readParcelable(UIConfig.class.getClassLoader());
        appInfoConfig = in.readParcelable(AppInfoConfig.class.getClassLoader());
        aiCustomerUrl = in.readString();
    }


    /**
     * Copies references, not contents, so the new config shares userInfo, uiConfig, appInfoConfig,
     * key and the other objects with the builder's config. mNavigationView and mWebView are not
     * copied, and loadHistoryUrls starts as a new empty list.
     */
    @Deprecated
    public DefaultConfig(Builder builder) {
        mMainView = builder.defaultConfig.mMainView;
        clientType = builder.defaultConfig.clientType;
        defaultTitle = builder.defaultConfig.defaultTitle;
        time = builder.defaultConfig.time;
        aes = builder.defaultConfig.aes;
        key = builder.defaultConfig.key;
        url = builder.defaultConfig.url;
        shareBean = builder.defaultConfig.shareBean;
        dunCookie = builder.defaultConfig.dunCookie;
        aiCustomerUrl = builder.defaultConfig.aiCustomerUrl;
        userInfo = builder.defaultConfig.userInfo;

        mWebLogic = builder.defaultConfig.mWebLogic;
        uiConfig = builder.defaultConfig.uiConfig;
        appInfoConfig = builder.defaultConfig.appInfoConfig;
    }

    /**
     * Call after construction or unparceling, before the web logic needs the views; mainView must
     * be non-null because getWebView is called on it.
     */
    public DefaultConfig bindView(IMainView mainView, INavigationView navigationView) {
        mMainView =  mainView;
        mNavigationView = navigationView;
        mWebView = mainView.getWebView();
        return this;
    }

    /**
     * Only extras that are present override values; absent ones keep what the Builder read from
     * preferences. Example: an Intent with just url and title keeps the stored token and aes. The
     * key is still rebuilt with time 0 here, unless Builder.setTime was called.
     */
    public DefaultConfig initParams(Intent intent) {
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        if(intent.hasExtra("userName")) {
            userInfo.userName = intent.getStringExtra("userName");
        }

        if (intent.hasExtra("token")) {
            userInfo.token = intent.getStringExtra("token");
        }

        if (intent.hasExtra("msData")) {
            userInfo.msData = intent.getStringExtra("msData");
        }

        if (intent.hasExtra("title")) {
            defaultTitle = intent.getStringExtra("title");
        }

        if(intent.hasExtra("aes")) {
            aes = intent.getStringExtra("aes");
        }

        if (intent.hasExtra("time")) {
            time = intent.getLongExtra("time", 0);
        }

        // Runs unconditionally, replacing any earlier key, including one from Builder.setKey.
        key = new MsKey(userInfo.token, time, aes);
        return this;
    }

    public void setWebViewInit() {
    }

    public void goBack() {
        mWebLogic.goBack();
    }

    public void initUrl(String url) {
        mWebLogic.initUrl(url);
    }

    public void loadURL(String url) {
        mWebLogic.loadUrl(url);
    }

    public void onProgressChanged(WebView view, int newProgress) {
        mWebLogic.onProgressChanged(view, newProgress);
    }

    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        mWebLogic.onReceivedError(view, errorCode, description, failingUrl);
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mWebLogic.shouldOverrideUrlLoading(view, url);
    }

    public void onPageFinished(WebView view, String url) {
        mWebLogic.onPageFinished(view, url);
    }

    public void onPageStarted(WebView view, String url,
                              Bitmap favicon) {
        mWebLogic.onPageStarted(view, url, favicon);
    }

    public void onReceivedTitle(WebView view, String title) {
        mWebLogic.onReceivedTitle(view, title);
    }

    public void setWebViewClient() {
        mWebLogic.setWebViewClient();
    }

    public void setWebChromeClient() {
        mWebLogic.setWebChromeClient();
    }

    /**
     * act结果回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mWebLogic.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 权限申请
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mWebLogic.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mWebLogic.onPermissionsGranted(requestCode, perms);
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
        mWebLogic.onPermissionsDenied(requestCode, perms);
    }

    /* Base Config */
    public void onCreate() {
        mWebLogic.onCreate();
    }

    public void onDestroy() {
        mWebLogic.onDestroy();
    }

    public void onReload() {
        mWebLogic.reLoad();
    }

    public void serviceCallBack(int resCode) {
        mWebLogic.serviceCallBack(resCode);
    }

    /* Default Parcelable */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /* Default Parcelable */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the layout read back by DefaultConfig(Parcel); subclasses inherit it
        // unchanged. The views, mMainView, mNavigationView and loadHistoryUrls are omitted.
        dest.writeString(clientType);
        dest.writeString(defaultTitle);
        dest.writeLong(time);
        dest.writeString(aes);
        dest.writeString(url);
        dest.writeParcelable(key, flags);
        dest.writeParcelable(shareBean, flags);
        dest.writeParcelable(dunCookie, flags);
        dest.writeParcelable(userInfo, flags);
        dest.writeParcelable(mWebLogic, flags);
        dest.writeParcelable(uiConfig, flags);
        dest.writeParcelable(appInfoConfig, flags);
        dest.writeString(aiCustomerUrl);
    }

    /* Default Parcelable */
    public static final Creator<DefaultConfig> CREATOR = new Creator<DefaultConfig>() {
        @Override
        public DefaultConfig createFromParcel(Parcel in) {
            // Each subclass declares its own CREATOR so readParcelable rebuilds that subclass
            // type; this one rebuilds a plain DefaultConfig.
            return new DefaultConfig(in);
        }

        @Override
        public DefaultConfig[] newArray(int size) {
            return new DefaultConfig[size];
        }
    };

    public String getAes() {
        return aes;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    /**
     * Order matters: the Builder reads preferences first, initParams then lets Intent extras win,
     * and SimpleWebLogic is set last. The result is unbound, so callers still need bindView before
     * using the views.
     */
    public static DefaultConfig withCommonConfig(Intent intent) {
        DefaultConfig defaultConfig = new Builder().build();
        defaultConfig.initParams(intent);
        defaultConfig.mWebLogic = new SimpleWebLogic();
        return defaultConfig;
    }

    /* 用于单独设置Config */
    public static class Builder {
        /**
         * The single instance that every setter mutates and build() returns; calling build() twice
         * gives the same object, and setters used after build() still change it.
         */
        public DefaultConfig defaultConfig = new DefaultConfig();

        /**
         * uiConfig and appInfoConfig are replaced before readParams runs; readParams writes into
         * the userInfo that DefaultConfig's no-argument constructor created.
         */
        public Builder() {
            defaultConfig.uiConfig = new UIConfig.Builder().buildDefaultConfig();
            defaultConfig.appInfoConfig = new AppInfoConfig();
            readParams();
        }


        /* Base Config */
        public Builder setUserInfo(UserInfo userInfo) {
            // Replaces the whole object, discarding the name, token and bspId that readParams
            // stored. Call it before setUserName, setToken, setBspId or setMsData, which write
            // into whichever object is current; a null here makes those setters throw.
            defaultConfig.userInfo = userInfo;
            return this;
        }

        public Builder setUserName(String userName) {
            defaultConfig.userInfo.userName = userName;
            return this;
        }

        public Builder setBspId(String bspId) {
            defaultConfig.userInfo.bspId = bspId;
            return this;
        }

        public Builder setClientType(String clientType) {
            defaultConfig.clientType = clientType;
            return this;
        }

        public Builder setToken(String token) {
            defaultConfig.userInfo.token = token;
            return this;
        }

        public Builder setMsData(String msData) {
            defaultConfig.userInfo.msData = msData;
            return this;
        }

        public Builder setTitle(String title) {
            defaultConfig.defaultTitle = title;
            return this;
        }

        /**
         * Returns void, so it ends a setter chain, as it does in readParams.
         */
        public void setDunCookie(DunCookie dunCookie) {
            defaultConfig.dunCookie = dunCookie;
        }

        public Builder setTime(long time) {
            defaultConfig.time = time;
            return this;
        }

        public Builder setAes(String aes) {
            defaultConfig.aes = aes;
            return this;
        }

        public Builder setKey(MsKey key) {
            defaultConfig.key = key;
            return this;
        }

        public Builder setUrl(String url) {
            defaultConfig.url = url;
            return this;
        }

        /* UIConfig 的内容 */
        public Builder setScreenHorizontal(boolean screenHorizontal) {
            // This setter and the ones after it up to setScoreButtonShow write into the UIConfig
            // built in the Builder constructor.
            defaultConfig.uiConfig.screenHorizontal = screenHorizontal;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            defaultConfig.uiConfig.fullScreen = fullScreen;
            return this;
        }

        public Builder setTitleBarTransparent(boolean titleBarTransparent) {
            defaultConfig.uiConfig.titleBarTransparent = titleBarTransparent;
            return this;
        }

        public Builder setCanSwipeBack(boolean canSwipeBack) {
            defaultConfig.uiConfig.canSwipeBack = canSwipeBack;
            return this;
        }

        /**
         * Stored as uiConfig.canCloseWeb.
         */
        public Builder setNeedClose(boolean needClose) {
            defaultConfig.uiConfig.canCloseWeb = needClose;
            return this;
        }
        public Builder setShareBean(ShareBean shareBean) {
            defaultConfig.shareBean = shareBean;
            return this;
        }

        /**
         * 是否是黑色标题栏，已不再生效
         */
        @Deprecated
        public Builder setisTitleBlack(boolean bool) {
            return this;
        }

        /* Simple Config */
        public Builder setWebLogic(AbsWebLogic webLogic) {
            defaultConfig.mWebLogic = webLogic;
            return this;
        }

        /* app 信息的config */
        public Builder setAppId(String id) {
            // Writes into the AppInfoConfig created in the Builder constructor, as does
            // setAppName.
            defaultConfig.appInfoConfig.appId = id;
            return this;
        }

        public Builder setAppName(String appName) {
            defaultConfig.appInfoConfig.appName = appName;
            return this;
        }

        public Builder setScoreButtonShow(boolean isShow){
            defaultConfig.uiConfig.isShowScoreButton = isShow;
            return this;
        }

        /**
         * Loads the saved login name, aes secret, token and user tag through SpHelper. It builds
         * the key with BaseRequest.time, not with the time field.
         */
        private void readParams() {
            try {
                Context c =BaseApplication.instance();
                SpHelper helper = SpHelper.getInstance(c);
                String name = helper.getString("loginName","");
                String aes = helper.getString("sec","");
                String token = helper.getString("token","");
                String bspid = helper.getString("userTag","");
                // Each cookie string is name=value; for example a stored dunCookie of abc becomes
                // dunCookie=abc.
                String ssocookie = "TGC=" + helper.getString("ssoCookie","");
                String duncookie = "dunCookie=" + helper.getString("dunCookie","");
                String dunDeviceId = "dunXxzlsid=" + helper.getString("dunDeviceId","");
                String oaname = "58oaname=" + name;
                DunCookie dunCookie = new DunCookie(ssocookie, duncookie, oaname, dunDeviceId);
                // Setter order is free here because all of them write into the same config and
                // userInfo; setKey uses the token and aes just read.
                setAes(aes).setUserName(name).setToken(token).setKey(new MsKey(token, BaseRequest.time, aes)).setBspId(bspid).setDunCookie(dunCookie);
                defaultConfig.aiCustomerUrl = utils.getAiCustomerUrl();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        public DefaultConfig build() {
            return defaultConfig;
        }

        /**
         * Returns its argument as given; the builder's own config is not consulted.
         */
        public DefaultConfig build(DefaultConfig defaultConfig) {
            return defaultConfig;
        }
    }

}
