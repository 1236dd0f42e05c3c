/*
 * Hosts a bridged web view whose behaviour is driven by a DefaultConfig taken from the launching
 * intent. onCreate and onNewIntent both resolve that config first, apply full screen before the
 * base activity runs, and then call webLibInit. webLibInit publishes the config to ConfigCache,
 * inflates the layout, wires the toolbar buttons and hands this activity to the config and its web
 * logic, which load the URL. The config is the shared state: clicks, the back key, activity
 * results and permission callbacks are forwarded to it. onDestroy clears the cache, releases the
 * web view and location service, and drops the config.
 */
package com.dortefen.mobile.plugin.weblib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import cn.sharesdk.framework.ShareSDK;

import com.cpiz.android.bubbleview.BubblePopupWindow;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.cpiz.android.bubbleview.BubbleTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.dortefen.mobile.base.app.BaseActivity;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.dortefen.mobile.base.app.permission.PermissionsHelper;
import com.dortefen.mobile.base.common.utils.SpHelper;
import com.dortefen.mobile.base.misandroidjslibrary.BridgeWebView;
import com.dortefen.mobile.lib.apm.webview.WebMonitor;
import com.dortefen.mobile.plugin.weblib.utils.LogUtil;
import com.dortefen.mobile.lib.mapapi.utils.LocationService;
import com.dortefen.mobile.loadingview.LoadingView;
import com.dortefen.mobile.plugin.weblib.R;
import com.dortefen.mobile.plugin.weblib.exception.NoWebConfigException;
import com.dortefen.mobile.plugin.weblib.ui.score.ScoreDialog;
import com.dortefen.mobile.plugin.weblib.utils.FeedbackUtil;
import com.dortefen.mobile.plugin.weblib.utils.utils;
import com.dortefen.mobile.plugin.weblib.weblogic.DefaultWebLogic;
import com.dortefen.mobile.plugin.weblib.webview.commonconfig.DefaultConfig;
import com.dortefen.mobile.plugin.weblib.webview.configcache.ConfigCache;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity is passed to the config and to its web logic through bindView as both view
 * interfaces, so the getters and show/hide methods below are how that code reaches the title,
 * buttons, progress bar, error view and web view.
 */
public class WebActivity extends BaseActivity implements View.OnClickListener, IMainView, INavigationView, EasyPermissions.PermissionCallbacks {

    // UI
    private ImageButton mGoBackBtn;// 标题左边按钮
    private BridgeWebView mWebView;
    private FrameLayout mFrameLayoutWebView;// 装webview的布局
    /**
     * Set by initWebConfig and set to null in onDestroy; most handlers read it without a null
     * check, so they rely on it being set between those two points.
     */
    public DefaultConfig mWebConfig;
    private Toolbar toolbar;// 标题
    private ImageButton mCloseIB;
    private ImageButton mShareImageButton;
    private ImageButton mAiCustomerImageButton;
    private ImageButton mScoreButton;
    private ProgressBar mProgressBar;
    private LoadingView mErrorMessageView;
    private RelativeLayout mTitleBarLayout;
    private AppBarLayout mAppBarLayout;

    /**
     * Created in initData and bound to the web view; releaseWebView disables it and sets it to
     * null.
     */
    private LocationService service;
    private static final String SAVED_URL = "saved_url";

    private TextView mTitleTV;// 标题文字TextView
    /**
     * Built lazily by showScoreDialog and reset in onNewIntent, so a new intent gets a dialog for
     * its own app id and name.
     */
    private ScoreDialog mScoreDialog;
    /**
     * Built at most once per activity, inside the delayed guide runnable, and dismissed in
     * onDestroy if it is still showing.
     */
    private BubblePopupWindow bubblePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWebConfig must run before the full-screen check because that check reads
        // mWebConfig.uiConfig, and it throws if no config can be built. Both steps come before
        // super.onCreate, so the window changes are made before the base activity sets itself up.
        useMisStyle();
        ShareSDK.initSDK(this);
        initWebConfig();
        if (mWebConfig.uiConfig.fullScreen) {
            utils.fullScreen(this);
        }
        super.onCreate(savedInstanceState);
        webLibInit();
    }

    public boolean needPermissinCheck() {
        return false;
    }

    protected void checkPermissions(String[] permissions, PermissionsHelper.onAllNeedPermissionsGrantedListener listener) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        ShareSDK.initSDK(this);
        setIntent(intent);
        releaseWebView();
        if (mScoreDialog != null && mScoreDialog.isShowing()) {
            mScoreDialog.dismiss();
        }
        mScoreDialog = null;
        initWebConfig();
        if (mWebConfig.uiConfig.fullScreen) {
            utils.fullScreen(this);
        }
        super.onNewIntent(intent);
        webLibInit();
    }

    /**
     * 初始化配置
     */
    private void initWebConfig() {
        // A parcelled "webConfig" extra, the one newIntent writes, takes priority; otherwise a
        // config is built from the intent's other extras.
        if (getIntent().getParcelableExtra("webConfig") != null) {
            mWebConfig = getIntent().getParcelableExtra("webConfig");
        } else {
            mWebConfig = DefaultConfig.withCommonConfig(getIntent());
        }
        // Throwing here stops the activity before any view is created, since every later step
        // dereferences mWebConfig.
        if (mWebConfig == null) {
            throw new NoWebConfigException();
        }
        // A default web logic is supplied so the bindView call in initData always has a target.
        if (mWebConfig.mWebLogic == null) {
            mWebConfig.mWebLogic = new DefaultWebLogic();
        }
    }

    private void webLibInit() {
        // The config is published to the cache before the layout is inflated. Any exception while
        // inflating or wiring views is caught, and the user sees a toast and the activity finishes
        // instead of staying half built.
        ConfigCache.getInstance().setConfig(mWebConfig);
        try {
            setContentView(R.layout.wuba_act_web_layout_white_title);
            initView();
            initData();
        } catch (Exception e) {
            Toast.makeText(WebActivity.this, "WebView初始化失败,请检查系统设置", Toast.LENGTH_SHORT).show();
            LogUtil.e("WebActivity", "WebView初始化失败");
            finish();
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        // initToolBar must run before the listener calls below, because it is what finds mCloseIB,
        // mShareImageButton and mAiCustomerImageButton; otherwise those fields would still be
        // null.
        initToolBar();
        mWebView = findViewById(R.id.plugin_web_view);
        mGoBackBtn = findViewById(R.id.app_common_title_bar_goback_btn);
        mProgressBar = findViewById(R.id.progressbar);
        mFrameLayoutWebView = findViewById(R.id.framelayout_webview);

        mErrorMessageView = findViewById(R.id.error_layout);
        // Pressing refresh on the error view delegates the reload to the config; the view starts
        // hidden through hideAll.
        mErrorMessageView.setFreshListener(new LoadingView.OnFreshListener() {
            @Override
            public void onFresh() {
                mWebConfig.onReload();
            }
        });
        mErrorMessageView.hideAll();
        mCloseIB.setOnClickListener(this);
        mShareImageButton.setOnClickListener(this);

        mAiCustomerImageButton.setOnClickListener(this);
        showShareBtn();

        mGoBackBtn.setOnClickListener(this);
        // 是否显示关闭按钮
        supportCloseWeb();
        // 是否支持滑动返回
        supportSwipeBack(mWebConfig.uiConfig.canSwipeBack);
        initScoreView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The URL is stored only when the web view exists and is on a non-empty URL, so a blank
        // page saves nothing.
        if (mWebView != null && !TextUtils.isEmpty(mWebView.getUrl())) {
            outState.putString(SAVED_URL, mWebView.getUrl());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate has already loaded the config's initial URL, so a saved URL
        // replaces that load and returns the user to the page they were on.
        String url = savedInstanceState.getString(SAVED_URL);
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void initData() {
        // Order matters: the views are bound to the config and its logic before config.onCreate
        // and the client setup, and initUrl runs last so the page loads into a fully configured
        // web view.
        WebMonitor.getInstance().init(mWebView);
        // utils.isHideAiCustomer compares the page URL with the assistant URL to decide whether
        // the assistant button is shown from the start.
        if (utils.isHideAiCustomer(mWebConfig.url, mWebConfig.aiCustomerUrl)) {
            mAiCustomerImageButton.setVisibility(View.GONE);
        } else {
            mAiCustomerImageButton.setVisibility(View.VISIBLE);
        }
        mWebConfig.bindView(this, this);
        mWebConfig.mWebLogic.bindView(this, this);
        if (!TextUtils.isEmpty(mWebConfig.defaultTitle)) {
            mTitleTV.setText(mWebConfig.defaultTitle);
        }
        mWebConfig.onCreate();
        mWebConfig.setWebViewInit();
        mWebConfig.setWebViewClient();
        mWebConfig.setWebChromeClient();
        mWebConfig.initUrl(mWebConfig.url);
        // 开启辅助定位，向网页返回定位信息
        service = new LocationService(BaseApplication.instance());
        service.enableAssistantLocation(mWebView);
        // 适应自带标题和状态栏，采用透明效果
        if (mWebConfig.uiConfig.titleBarTransparent) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(0, 0, 0, 0);
            mFrameLayoutWebView.setLayoutParams(lp);
            mTitleBarLayout.setBackgroundColor(0);
        }
    }

    private void initToolBar() {
        mTitleTV = toolbar.findViewById(R.id.app_common_title_bar_title_txt);
        mCloseIB = toolbar.findViewById(R.id.app_common_title_bar_close_btn);
        mTitleBarLayout = toolbar.findViewById(R.id.plugin_web_title_bar);
        mAppBarLayout = findViewById(R.id.appbar);
        mShareImageButton = toolbar.findViewById(R.id.app_common_title_bar_right_share_image_btn);
        // The assistant and score buttons are looked up on the activity, not inside the toolbar
        // like the other title views.
        mAiCustomerImageButton = findViewById(R.id.app_common_title_bar_right_ai_customer);
        mScoreButton = findViewById(R.id.app_common_title_bar_right_score);
    }

    //初始化评价功能
    private void initScoreView() {
        // By De Morgan's rule this is "appId is non-empty and isShowScoreButton is true". For
        // example, appId "a1" with the flag on shows the button; an empty appId or the flag off
        // hides it.
        if (!(TextUtils.isEmpty(mWebConfig.appInfoConfig.appId) || !(mWebConfig.uiConfig.isShowScoreButton))) {
            mScoreButton.setVisibility(View.VISIBLE);
            mScoreButton.setOnClickListener(this);
            // The guide bubble is shown once per user per app: hasFeedbackPopShow checks the pair,
            // and the pair is recorded only in the bubble's onDismiss.
            final String userId = SpHelper.getInstance(this).getString("userTag");
            //判断当前用户在该应用下是否弹出过引导窗
            boolean isHasShowed = FeedbackUtil.hasFeedbackPopShow(userId, mWebConfig.appInfoConfig.appId);
            if (!isHasShowed) {
                // The stub is inflated only when the guide has not been shown yet, so the overlay
                // costs nothing for users who have already seen it.
                final ViewStub viewStub = findViewById(R.id.framelayout_director);
                final FrameLayout directorView = (FrameLayout) viewStub.inflate();
                //延迟显示引导气泡
                directorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            if (bubblePopupWindow == null) {
                                BubbleTextView contentView = (BubbleTextView) LayoutInflater.from(WebActivity.this).inflate(R.layout.app_web_score_bubble, null);
                                bubblePopupWindow = new BubblePopupWindow(contentView, contentView);
                                bubblePopupWindow.setCancelOnTouch(false);
                                bubblePopupWindow.setCancelOnTouchOutside(false);
                                bubblePopupWindow.setCancelOnLater(3 * 1000);
                                bubblePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        // Dismissal hides the overlay. If onDestroy has already
                                        // set mWebConfig to null, the early return means the guide
                                        // is not recorded and will appear again next time.
                                        if (null != directorView) {
                                            directorView.setVisibility(View.GONE);
                                            if (mWebConfig == null || mWebConfig.appInfoConfig == null || TextUtils.isEmpty(mWebConfig.appInfoConfig.appId)) {
                                                return;
                                            }
                                            FeedbackUtil.saveFeedbackPopShow(userId, mWebConfig.appInfoConfig.appId);
                                        }
                                    }
                                });
                            }

                            // The bubble is anchored to the score button with its arrow pointing
                            // up, and only if it is not already on screen.
                            if (!bubblePopupWindow.isShowing()) {
                                bubblePopupWindow.showArrowTo(mScoreButton, BubbleStyle.ArrowDirection.Up);
                            }
                        }
                    }
                }, 300);

            }
        } else {
            mScoreButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void supportCloseWeb() {
        boolean canCloseWeb = mWebConfig.uiConfig.canCloseWeb;
        mCloseIB.setVisibility(canCloseWeb ? View.VISIBLE : View.GONE);
    }

    @Override
    public void supportGoBack(boolean isForceHidden) {
        // 是否显示返回按钮
        if (isForceHidden) {
            mGoBackBtn.setVisibility(View.GONE);
        } else {
            // The back button shows only when the config allows going back and the web view has
            // history; on the first page of a session it stays hidden even if canGoBack is true.
            boolean canGoback = mWebConfig.uiConfig.canGoBack && getWebView().canGoBack();
            mGoBackBtn.setVisibility(canGoback ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void supportSwipeBack(boolean bool) {
        setSwipeBackEnable(bool);
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; the assistant button loads the URL from
        // utils.getMisUrl in the config's web view instead of opening a new screen.
        int i = v.getId();
        if (i == R.id.app_common_title_bar_close_btn) {
            finish();

        } else if (i == R.id.app_common_title_bar_right_share_image_btn) {
            share();

        } else if (i == R.id.app_common_title_bar_right_ai_customer) {
            mWebConfig.mWebView.loadUrl(utils.getMisUrl(mWebConfig.aiCustomerUrl, mWebConfig));

        } else if (i == R.id.app_common_title_bar_goback_btn) {
            mWebConfig.goBack();

        } else if (i == R.id.app_common_title_bar_right_score) {
            showScoreDialog();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the config after the base class has handled them, so pages or
        // logic that started the activity receive the result.
        mWebConfig.onActivityResult(requestCode, resultCode, data);
    }

    private void share() {
        // A share press is ignored when there is nothing to share or the activity is ending.
        if (mWebConfig.shareBean == null || isFinishing() || isDestroyed()) {
            return;
        }
        utils.showShare(mWebConfig.shareBean, this);
    }

    @Override
    public ImageButton getCloseButton() {
        return mCloseIB;
    }

    @Override
    public TextView getTitleTV() {
        return mTitleTV;
    }

    @Override
    public LoadingView getErrorMessageView() {
        return mErrorMessageView;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    @Override
    public BridgeWebView getWebView() {
        return mWebView;
    }

    private void showShareBtn() {
        // This only ever shows the share button; hiding is done separately by hideShareBtn.
        if (mWebConfig != null && mWebConfig.shareBean != null) {
            mShareImageButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRightBtn() {
        // The assistant button is shown only when an assistant URL is configured; the share button
        // follows the same rule through showShareBtn.
        if (!TextUtils.isEmpty(mWebConfig.aiCustomerUrl)) {
            mAiCustomerImageButton.setVisibility(View.VISIBLE);
        }
        showShareBtn();
    }

    private void showScoreDialog() {
        // The dialog is reused. If it is already showing it is closed and shown again, and it is
        // never shown while the activity is finishing or destroyed.
        if (mScoreDialog == null) {
            mScoreDialog = new ScoreDialog(this, mWebConfig.appInfoConfig.appId, mWebConfig.appInfoConfig.appName);
        }
        if (mScoreDialog.isShowing()) {
            mScoreDialog.dismiss();
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mScoreDialog.show();
    }

    @Override
    public void hideAiBtn() {
        mAiCustomerImageButton.setVisibility(View.GONE);
    }

    @Override
    public void hideShareBtn() {
        mShareImageButton.setVisibility(View.GONE);
    }

    @Override
    public Activity getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: the config decides between page history and closing.
        // Only when there is no config does the activity finish directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWebConfig != null) {
                mWebConfig.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mWebView != null) {
            mWebView.onResume();
        }
        // Landscape is forced either by uiConfig.screenHorizontal or by the URL parameter
        // ms_orientation equal to "0". For example, "...?ms_orientation=0" forces it, while "1" or
        // a missing parameter leaves the orientation unchanged here.
        if (mWebConfig != null && mWebConfig.uiConfig.screenHorizontal) {
            utils.setScreenOrientationHorizontal(this);
        }
        if (mWebConfig != null && TextUtils.equals(utils.parseUrlParams(mWebConfig.url, "ms_orientation"), "0")) {
            utils.setScreenOrientationHorizontal(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The cache and cookies are cleared and the web view released before the config's own
        // onDestroy. Setting the config to null afterwards makes the null-checked handlers, such
        // as the bubble's onDismiss and the back key, take their no-config paths.
        ConfigCache.getInstance().setConfig(null);
        utils.clearCookies(this);
        releaseWebView();
        if (mWebConfig != null) {
            mWebConfig.onDestroy();
            mWebConfig = null;
        }
        if (bubblePopupWindow != null && bubblePopupWindow.isShowing()) {
            bubblePopupWindow.dismiss();
        }
        utils.clearScreenOn(this);
        super.onDestroy();
    }

    private void releaseWebView() {
        // Both resources are checked for null and set to null once released, so calling this twice
        // (from onNewIntent and onDestroy) is harmless, and onPause and onResume then skip the web
        // view.
        if (service != null) {
            service.disableAssistantLocation();
            service = null;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Writes the config under the same "webConfig" key that initWebConfig checks first.
     */
    public static Intent newIntent(Context context, DefaultConfig weblibConfig) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webConfig", weblibConfig);
        return intent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        mWebConfig.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (mWebConfig != null) {
            mWebConfig.onPermissionsGranted(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A settings dialog is offered only when some permission was permanently denied, but the
        // toast is shown on every denial.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.request_permission)
                    .setRationale(R.string.permanent_denied_permission)
                    .build()
                    .show();
        }
        Toast.makeText(BaseApplication.instance(), R.string.permanent_denied_permission, Toast.LENGTH_SHORT).show();
        if (mWebConfig != null) {
            mWebConfig.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Portrait clears full screen and forces the status bar back; landscape does the reverse.
        // Other orientation values leave the window flags unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            }
            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            }
        }
    }
}
