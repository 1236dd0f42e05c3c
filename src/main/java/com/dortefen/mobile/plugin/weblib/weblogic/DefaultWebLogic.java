/*
 * Drives a WebView page for a host screen: it keeps its own list of visited URLs, loads pages by
 * GET or by POST with generated parameters, hands custom-scheme links to web services, and
 * animates the progress bar and error view. initUrl must run before loadUrl, goBack or
 * shouldOverrideUrlLoading, because it binds loadHistoryUrls to the config's list. Link clicks
 * append to that list, goBack pops it and loads the new last entry, and a payment callback trims
 * it before loading the result page. The JS bridge processor is created in onCreate and then
 * receives lifecycle, activity-result and permission callbacks until onDestroy.
 */
package com.dortefen.mobile.plugin.weblib.weblogic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dortefen.mobile.plugin.weblib.sdk.Global;
import com.dortefen.mobile.plugin.weblib.sdk.factory.WebServiceFactory;
import com.dortefen.mobile.plugin.weblib.sdk.service.WebService;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.core.MisJsBridgeProcessor;

import java.util.ArrayList;

public class DefaultWebLogic extends AbsWebLogic {

    /**
     * Last history entry at the time of the most recent loadUrl call, which reLoad loads again.
     */
    public String reloadUrl = null;
    /**
     * Most recent http(s) URL seen by onPageStarted or a link click; a click on this same URL is
     * not added to history.
     */
    public String startUrl = null;
    /**
     * Progress bar value sampled at the start of each onProgressChanged and used as the start of
     * the next progress animation.
     */
    public int currentProgress;
    /**
     * True while the fade-out runs, so repeated 100% callbacks start only one; cleared when the
     * fade ends.
     */
    public boolean isAnimStart = false;
    public String failingUrl;
    /**
     * Set when the current page fails to load, which keeps onPageFinished from hiding the error
     * view; cleared by goBack and reLoad.
     */
    boolean pageError;
    /**
     * After initUrl this is the config's own list object, so changes are visible through the
     * config, until serviceCallBack replaces it with a new one-element list.
     */
    protected ArrayList<String> loadHistoryUrls;

    private MisJsBridgeProcessor jsBridgeProcessor;

    public DefaultWebLogic() {
    }

    /**
     * Reads nothing from the parcel, so a recreated instance starts with default field values.
     */
    public DefaultWebLogic(Parcel in) {
    }

    @Override
    public void onCreate() {
        // The bridge is bound to the WebView here, so the other callbacks that use it depend on
        // onCreate having run.
        jsBridgeProcessor = new MisJsBridgeProcessor();
        jsBridgeProcessor.onCreate(webView);
    }

    @Override
    public void onDestroy() {
        jsBridgeProcessor.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        jsBridgeProcessor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        jsBridgeProcessor.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setWebSettings(WebSettings mWebSettings) {
        super.setWebSettings(mWebSettings);
        // Appends utils.UA_APPEND_STR to whatever agent string the base settings left.
        mWebSettings.setUserAgentString(mWebSettings.getUserAgentString() + utils.UA_APPEND_STR);
        // setMediaPlaybackRequiresUserGesture exists from API 17; with false, pages may start
        // media without a tap.
        if (Build.VERSION.SDK_INT >= 17) {
            mWebSettings.setMediaPlaybackRequiresUserGesture(false);
        }
    }

    @Override
    public void initUrl(String url) {
        // History is reset to just the start URL before the first load.
        loadHistoryUrls = getConfig().loadHistoryUrls;
        loadHistoryUrls.clear();
        loadHistoryUrls.add(url);
        // Cookies are synced before loading so the first request can carry them.
        utils.syncSSOCookies(webView, getConfig().dunCookie);
        loadUrl(url);
    }

    @Override
    public void loadUrl(String url) {
        // Remembers the current last history entry for reLoad; history itself is not changed here.
        if (loadHistoryUrls.size() > 0)
            reloadUrl = loadHistoryUrls.get(loadHistoryUrls.size() - 1);
        DefaultConfig config = getConfig();
        // When utils.getUrlParameter yields a non-empty string, that string is posted as the body
        // to utils.getRealUrl(url); otherwise the URL is fetched unchanged with GET. getBytes uses
        // the platform charset, which is UTF-8 on Android.
        String params = utils.getUrlParameter(url, config.key,
                config.userInfo.userName, config.clientType, config.userInfo.msData);
        if (!TextUtils.isEmpty(params)) {
            String urls = utils.getRealUrl(url);
            webView.postUrl(urls,
                    params.getBytes());
        } else
            webView.loadUrl(url);
    }

    @Override
    public void goBack() {
        pageError = false;
        // Example: history [A, B, C] drops C and loads B; with only [A] the list is cleared and
        // the activity finishes.
        int size = loadHistoryUrls.size();
        if (size > 1) {
            loadHistoryUrls.remove(size - 1);
            String historyUrl = loadHistoryUrls.get(size - 2);
            loadUrl(historyUrl);
        } else {
            loadHistoryUrls.clear();
            mMainView.getContext().finish();
        }
    }

    @Override
    public void reLoad() {
        pageError = false;
        // Offline, nothing is loaded and only the refresh view is shown.
        if (utils.isNetworkConnected(webView.getContext())) {
            loadUrl(reloadUrl);
            mMainView.getErrorMessageView().showLoading();
        } else {
            mMainView.getErrorMessageView().showFresh();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every http(s) URL is loaded by this class and true is returned, so each one passes
        // through loadUrl's parameter handling.
        if (url.startsWith("http")) {
            WebView.HitTestResult hit = null;
            if (view != null)
                hit = view.getHitTestResult();
            // History grows only when the URL differs from startUrl, a hit-test result exists, the
            // URL is not already listed, the list is not empty, and utils.getRealUrl of the last
            // entry differs from that of the new URL.
            if (!TextUtils.equals(startUrl, url) && hit != null) {
                if (!loadHistoryUrls.contains(url) && loadHistoryUrls.size() > 0) {
                    if (!utils.getRealUrl(loadHistoryUrls.get(loadHistoryUrls.size() - 1)).equals(utils.getRealUrl(url))) {
                        loadHistoryUrls.add(url);
                    }
                }
                startUrl = url;
            }
            loadUrl(url);
            return true;
        } else {
            Uri uri = Uri.parse(url);
            // The URI host selects the service and everything after the first '=' is its payload;
            // with no '=' indexOf gives -1 and the whole URL is passed. True is returned even when
            // no service exists, so the WebView never navigates there.
            if (TextUtils.equals(uri.getScheme(), Global.MIS_SCHEME)) {
                WebService webService = WebServiceFactory.getInstance().createService(uri.getHost());
                if (webService != null)
                    webService.execute(webView.getContext(), url.substring(url.indexOf("=") + 1),
                            getConfig());
                return true;
            } else {
                // Any other scheme is left to the WebView.
                return false;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors for URLs other than the one the WebView shows are ignored, so only a failing main
        // page sets pageError.
        if (!TextUtils.equals(failingUrl, view.getUrl())) {
            return;
        }
        this.failingUrl = failingUrl;
        pageError = true;
        mMainView.getErrorMessageView().showFresh();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (navigationView != null) {
            if (utils.isAiCustomerUrl(url, getConfig().aiCustomerUrl)) {
                navigationView.hideShareBtn();
            }

            if (utils.isHideAiCustomer(url, getConfig().aiCustomerUrl)) {
                navigationView.hideAiBtn();
            } else {
                navigationView.showRightBtn();
            }

        }
        // Visible and fully opaque again, undoing the previous fade-out.
        mMainView.getProgressBar().setVisibility(View.VISIBLE);
        mMainView.getProgressBar().setAlpha(1.0f);
        // Only http(s) starts update startUrl, which keeps a repeated click on the page just
        // started out of history.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            startUrl = url;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The error view is hidden only when online and no error was recorded; offline, the
        // refresh view shows even though the page finished.
        if (utils.isNetworkConnected(webView.getContext())) {
            if (!pageError) {
                mMainView.getErrorMessageView().hideAll();
            }
        } else {
            mMainView.getErrorMessageView().showFresh();
        }
        if (navigationView != null) {
            navigationView.supportGoBack(getGoBackAbility(url));
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // 标题为空或是网址时使用默认标题
        String newTitle = title;
        if (!TextUtils.isEmpty(newTitle)) {
            if (newTitle.startsWith("http") && Patterns.WEB_URL.matcher(newTitle).matches()) {
                newTitle = getConfig().defaultTitle;
            } else {
                if (Patterns.WEB_URL.matcher("http://" + newTitle).matches() || Patterns.WEB_URL.matcher("https://" + newTitle).matches()) {
                    newTitle = getConfig().defaultTitle;
                }

            }
        } else {
            newTitle = getConfig().defaultTitle;
        }
        // An empty defaultTitle means the page's own title is always used, even if empty or
        // URL-like.
        if (TextUtils.isEmpty(getConfig().defaultTitle)) {
            newTitle = title;
        }
        // One fixed title string is shown as a different fixed label.
        if ("在线客服".equals(newTitle))
            mMainView.getTitleTV().setText("自助服务");
        else
            mMainView.getTitleTV().setText(newTitle);
    }

    @Override
    public void serviceCallBack(int resCode) {
        // Runs only while a payment result URL is pending; it is cleared after loading, so later
        // callbacks do nothing until a new one is set. Example: resCode 0 with [A, B, C] leaves
        // [A]; any other code leaves [A, B].
        if (!TextUtils.isEmpty(com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice.Global.PayResURL)) {
            if (resCode == 0 && loadHistoryUrls.size() > 1) {
                ArrayList<String> list = new ArrayList<String>();
                list.add(loadHistoryUrls.get(0));
                loadHistoryUrls = list;
            }
            if (resCode != 0 && loadHistoryUrls.size() > 1)
                loadHistoryUrls.remove(loadHistoryUrls.size() - 1);
            // The result code is joined with '&', so it reads as a query parameter only if
            // PayResURL already holds a '?'.
            loadUrl(com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice.Global.PayResURL + "&payResultCode=" + resCode);
            com.dortefen.mobile.plugin.weblib.sdk.service.wxpayservice.Global.PayResURL = null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        currentProgress = mMainView.getProgressBar().getProgress();
        // At 100% with no fade running the bar jumps to the final value and fades; otherwise it
        // animates from currentProgress toward newProgress.
        if (newProgress >= 100 && !isAnimStart) {
            // 防止调用多次动画
            isAnimStart = true;
            mMainView.getProgressBar().setProgress(newProgress);
            startDismissAnimation(mMainView.getProgressBar().getProgress());
        } else {
            // A bar left GONE by the previous fade becomes visible again, while an INVISIBLE bar
            // stays invisible.
            if (mMainView.getProgressBar().getVisibility() != View.INVISIBLE) {
                mMainView.getProgressBar().setVisibility(View.VISIBLE);
            }
            startProgressAnimation(newProgress);
        }
    }

    /**
     * 进度条补满到100并渐隐
     */
    public void startDismissAnimation(final int progress) {
        // Alpha goes from 1 to 0 over 1500 ms, decelerating.
        ObjectAnimator anim = ObjectAnimator.ofFloat(mMainView.getProgressBar(), "alpha", 1.0f, 0.0f);
        anim.setDuration(1500);  // 动画时长

        anim.setInterpolator(new DecelerateInterpolator());    // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();      // 0.0f ~ 1.0f
                // Example: progress 80 at fraction 0.5 sets 90, so the bar reaches 100 as alpha
                // reaches 0.
                int offset = 100 - progress;
                mMainView.getProgressBar().setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0, hiding the bar and clearing the flag lets the next page's 100%
                // start a new fade.
                mMainView.getProgressBar().setProgress(0);
                mMainView.getProgressBar().setVisibility(View.GONE);
                isAnimStart = false;
            }
        });

        anim.start();
    }

    public void startProgressAnimation(int newProgress) {
        // Animates the "progress" property from the sampled value to newProgress over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(mMainView.getProgressBar(), "progress", currentProgress, newProgress);
        animator.setDuration(300);
        animator.setInterpolator(new MyInperpolator());
        animator.start();
    }


    /**
     * Square-root easing starts fast and slows down; input 0.25 gives 0.5.
     */
    class MyInperpolator implements TimeInterpolator {

        @Override
        public float getInterpolation(float input) {
            return (float) Math.sqrt(input);
        }
    }

    /**
     * Both creator methods rely on the constructor above, which reads no state.
     */
    public static final Parcelable.Creator<DefaultWebLogic> CREATOR = new Parcelable.Creator<DefaultWebLogic>() {
        @Override
        public DefaultWebLogic createFromParcel(Parcel source) {
            return new DefaultWebLogic(source);
        }

        @Override
        public DefaultWebLogic[] newArray(int size) {
            return new DefaultWebLogic[size];
        }
    };
}
