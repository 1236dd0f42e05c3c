/*
 * Hosts one web page in a screen whose look is set by intent extras. onInit reads orientation,
 * status-bar and title-bar options, builds the title bar, creates the web view in the container
 * and then loads the URL. Events from the web view and its script bridge come back through
 * webViewListener. It logs script data, toggles the title and bottom bars, opens new web screens
 * or app pages, and swaps in a page's full-screen custom view. The bottom-bar buttons and the back
 * key act on currentWebView, and the activity lifecycle is forwarded to it.
 */
package com.tencent.qcloud.tuicore.web.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.web.util.ACWeb;
import com.tencent.qcloud.tuicore.web.widget.AcWebView;

import java.util.ArrayList;
import java.util.List;

public class AcWebActivity extends BaseAcActivity implements View.OnClickListener {

    public static final String WEBVIEW_CLOSE_DATA = "webview_close_data";

    /**
     * Every AcWebView created here is added to this list. currentWebView is the one that loading,
     * the navigation buttons, the back key and lifecycle calls act on.
     */
    private List<AcWebView> webViews = new ArrayList<>();
    private AcWebView currentWebView;

    private ImageView ivBefore,ivAfter,ivRefresh,ivShare;
    private LinearLayout llButtom;
    private FrameLayout flContainer;
    private AppBackBar titleLayout;

    private String url = "";
    private String titleBgColor;
    private String titleColor;
    /**
     * 0 means no status-bar colour was passed, so a fully transparent colour (int 0) cannot be
     * requested through the extra.
     */
    private int statusBgColor = 0;
    private int titleBackId;
    private boolean statusTextColorIsBlack = false;
    private boolean statusIsSteep = false;

    private int type = 0;
    private boolean isShowTitle = true;
    private boolean isShowBottom = false;
    private String data = "";
    private boolean isFirstFinish = true;

    /**
     * Intent extra keys. Several flags are read both as a boolean and as the text "true" or
     * "false", so callers that pass strings are also handled.
     */
    public static final String WEBVIEW_TYPE = "webview_type";
    public static final String WEBVIEW_URL = "url";
    public static final String TITLE_BG = "title_bg";
    public static final String TITLE_COLOR = "title_color";
    public static final String TITLE_BACK_ID = "title_back_id";
    public static final String STATUS_BG_COLOR = "status_bg_color";
    public static final String STATUS_TEXT_COLOR_IS_BLACK = "status_text_color_is_black";
    public static final String STATUS_STEEP = "status_steep";
    public static final String IS_SHOW_TITLE = "is_show_title";
    public static final String IS_SHOW_BACK = "is_show_back";
    public static final String IS_SHOW_BUTTOM = "is_show_buttom";
    public static final String DATA_PARAM = "data";
    public static final int FILE_CHOOSER_RESULT_CODE = 369;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.ac_activity_web);
    }

    @Override
    protected void onInit() {
        type = getIntent().getIntExtra(WEBVIEW_TYPE, 0);
        // Type 1 forces full-screen landscape; the check skips the flag and the orientation
        // request when landscape is already requested.
        if (type == 1) {
            if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // 判断状态栏的背景颜色和文字颜色
        statusBgColor = getIntent().getIntExtra(STATUS_BG_COLOR, 0);
        // When a string was stored, the boolean read returns the default; when a boolean was
        // stored, the string read returns null. So a boolean or the string "true" both work, and
        // any other string leaves the default of true.
        statusTextColorIsBlack = getIntent().getBooleanExtra(STATUS_TEXT_COLOR_IS_BLACK, true);
        String textColor = getIntent().getStringExtra(STATUS_TEXT_COLOR_IS_BLACK);
        if(textColor != null && "true".equals(textColor)) {
            statusTextColorIsBlack = true;
        }
        // 获取是否需要设置为沉浸式状态栏
        statusIsSteep = getIntent().getBooleanExtra(STATUS_STEEP, false);
        // Any exception while reading the text form is printed and the boolean value is kept.
        try {
            String isSteep = getIntent().getStringExtra(STATUS_STEEP);
            if(isSteep != null && "true".equals(isSteep)) {
                statusIsSteep = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取标题栏的背景色颜色
        titleBgColor = getIntent().getStringExtra(TITLE_BG);
        titleColor = getIntent().getStringExtra(TITLE_COLOR);
        titleBackId = getIntent().getIntExtra(TITLE_BACK_ID, 0);

        // initTitleView must run first: it assigns titleLayout, which setStateImg is given in the
        // immersive case.
        initTitleView();
        if(statusIsSteep) {
            // 设置状态栏为沉浸式状态栏，显示不同颜色的返回键
            setStateImg(titleLayout, statusTextColorIsBlack);
        } else if(statusBgColor != 0) {
            // 设置状态栏的背景色和文字颜色
            setStateBgColor(statusBgColor, statusTextColorIsBlack);
        }
        // initView creates currentWebView, which initData then loads the URL into, so this order
        // is required.
        initView();
        initData();
    }

    private void initTitleView() {
        titleLayout = findViewById(R.id.app_back_bar);
        titleLayout.setTitle("");
        // A non-empty colour must be a string Color.parseColor accepts, such as "#RRGGBB";
        // anything else throws IllegalArgumentException out of onInit.
        if(titleBgColor!=null && !TextUtils.isEmpty(titleBgColor)) {
            titleLayout.setBackgroundColor(Color.parseColor(titleBgColor));
        }
        if(titleColor!=null && !TextUtils.isEmpty(titleColor)) {
            titleLayout.setTitleColor(Color.parseColor(titleColor));
        }
        if(titleBackId > 0) {
            titleLayout.getIvStart().setImageResource(titleBackId);
        }
        boolean showBack = getIntent().getBooleanExtra(IS_SHOW_BACK, true);
        String booleanStr = getIntent().getStringExtra(IS_SHOW_BACK);
        // The back button is disabled when the boolean extra is false or the string extra is
        // "false". For example, a string "false" with the boolean default true gives (false &&
        // true) == false, which is true. The bar's back click is then replaced with a handler that
        // does nothing.
        if (((booleanStr == null || !"false".equals(booleanStr)) && showBack) == false) {
            titleLayout.setOnBackClickListener(new AppBackBar.OnBarClickListener() {

                @Override
                public void onClick() {
                }
            });
        }
    }

    private void initView() {
        flContainer = findViewById(R.id.fl_container);
        llButtom = findViewById(R.id.ac_ll_buttom);
        ivBefore = findViewById(R.id.ac_iv_web_back);
        ivAfter = findViewById(R.id.ac_iv_web_forward);
        ivRefresh = findViewById(R.id.ac_iv_web_refresh);
        ivShare = findViewById(R.id.ac_iv_web_share);
        ivBefore.setOnClickListener(listener);
        ivAfter.setOnClickListener(listener);
        ivRefresh.setOnClickListener(listener);
        ivShare.setOnClickListener(listener);
        createWebView();
    }

    private void createWebView() {
        AcWebView acWebView = new AcWebView(this);
        acWebView.setWebViewListener(webViewListener);
        acWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webViews.add(acWebView);
        flContainer.addView(acWebView);
        currentWebView = acWebView;
        // Tags count up from 0 for each created web view, so the first is "ccg-0"; tagCount is a
        // field, initialised when the activity is constructed.
        acWebView.setTag("ccg-" + tagCount++);
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra(WEBVIEW_TYPE, 0);
        url = intent.getStringExtra(WEBVIEW_URL);
        isShowTitle = intent.getBooleanExtra(IS_SHOW_TITLE, true);
        String booleanStr = intent.getStringExtra(IS_SHOW_TITLE);
        // The title is shown by default; a boolean false or the string "false" hides it.
        if(booleanStr!=null && "false".equals(booleanStr)) {
            isShowTitle = false;
        }
        isShowBottom = intent.getBooleanExtra(IS_SHOW_BUTTOM, false);
        booleanStr = intent.getStringExtra(IS_SHOW_BUTTOM);
        // The bottom bar is hidden by default; a boolean true or the string "true" shows it.
        if(booleanStr!=null && "true".equals(booleanStr)) {
            isShowBottom = true;
        }
        data = intent.getStringExtra(DATA_PARAM);

        if(isShowTitle) {
            titleLayout.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
        }

        if(isShowBottom) {
            llButtom.setVisibility(View.VISIBLE);
        } else {
            llButtom.setVisibility(View.GONE);
        }

        currentWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    public void hideTitle() {
        if(titleLayout.getVisibility() != View.GONE) {
            titleLayout.setVisibility(View.GONE);
        }
    }

    public void showTitle() {
        if(titleLayout.getVisibility() != View.VISIBLE) {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottom() {
        if(llButtom.getVisibility() != View.GONE) {
            llButtom.setVisibility(View.GONE);
        }
    }

    public void showBottom() {
        if(llButtom.getVisibility() != View.VISIBLE) {
            llButtom.setVisibility(View.VISIBLE);
        }
    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 退出全屏
     */
    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Clears only the full-screen bit from the window flags, keeping the others, and then also
        // clears FLAG_LAYOUT_NO_LIMITS.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private AcWebView.WebViewListener webViewListener = new AcWebView.WebViewListener() {
        @Override
        public void close(WebView webView) {
            finish();
        }

        @Override
        public void getJsString(String str) {
            LogUtil.e("ac-->web-->getJsString:" + str);
        }

        @Override
        public void getJsJson(String jsonString) {
            LogUtil.e("ac-->web-->getJsJson:" + jsonString);
        }

        @Override
        public void swtichTitle(boolean isShow) {
            // View visibility must be changed on the UI thread. runOnUiThread posts the change
            // there, or runs it at once when already on that thread.
            AcWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(isShow) {
                        showTitle();
                    } else {
                        hideTitle();
                    }
                }
            });
        }

        @Override
        public void swtichBottom(boolean isShow) {
            AcWebActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isShow) {
                        showBottom();
                    } else {
                        hideBottom();
                    }
                }
            });
        }

        @Override
        public void setTitle(String title) {
            titleLayout.setTitle(title);
        }

        @Override
        public void onPageFinished(String url) {
            LogUtil.i("web-->onPageFinished:" + url);
            // Only the first finished page is handled, so the injection does not repeat on later
            // navigations within this screen.
            if (isFirstFinish) {
                isFirstFinish = false;
                if (url.startsWith("https://m.kuaidi100.com/result.jsp")) {
                    // When the first page is a particular result page, two loads define a function
                    // and then call it. The function hides the page's header, app-open button and
                    // banner, shows an alert, and triggers a click on the first more-text element
                    // through the page's own $ function. Each lookup expects its element to exist;
                    // a missing one raises a script error that ends the function at that step.
                    currentWebView.loadUrl("javascript:function startAc() {  var commonHeader = document.getElementsByClassName('common-header');  commonHeader[0].style.display='none';  alert('人在世间');  var moreText = document.getElementsByClassName('more-text');  $(moreText[0]).trigger('click');  var buttonApp = document.getElementsByClassName('open-mp');  buttonApp[0].style.display='none';  var ad = document.getElementById('m_result_banner');  ad.style.display='none';}");
                    currentWebView.loadUrl("javascript:startAc();");
                }
            }
        }

        @Override
        public void OnReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        }

        @Override
        public void showNewWeb(String url) {
            ACWeb.showWeb(AcWebActivity.this, url);
        }

        @Override
        public void openPage(String page) {
            if(!StringUtils.isEmptyOrNull(page)) {
                // StringUtils turns the page string into an activity name and a bundle of
                // parameters for TUICore to start; null or empty strings are ignored.
                TUICore.startActivity(StringUtils.getBokeActivityName(page), StringUtils.getBundleBokeParams(page));
            }
        }

        @Override
        public void onShowFile(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Passing null reports that no file was chosen; the callback must be answered so the
            // page's file input can open a chooser again.
            filePathCallback.onReceiveValue(null);
        }

        // The full-screen view shown in place of the web view, or null when none is showing.
        private View myView;
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            // The web view is detached and the custom view is added to the same parent, so it
            // takes the web view's place. The title is then hidden and the window goes full
            // screen.
            ViewGroup viewGroup1 = (ViewGroup) currentWebView.getParent();
            viewGroup1.removeView(currentWebView);
            view.setBackgroundColor(getResources().getColor(R.color.black));
            viewGroup1.addView(view);
            myView = view;
            setFullScreen();
            hideTitle();
        }

        @Override
        public void onHideCustomView() {
            // Does nothing unless a custom view is showing. Otherwise it reverses
            // onShowCustomView: it puts currentWebView back in the custom view's parent, leaves
            // full screen and shows the title.
            if( null != this.myView ) {
                final ViewGroup parent = (ViewGroup) this.myView.getParent();
                parent.removeView(this.myView);
                parent.addView(currentWebView);
                this.myView =null;
                quitFullScreen();
                showTitle();
            }
        }
    };
    int tagCount = 0;

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.ac_iv_web_back) {
                // The back and forward buttons do nothing when there is no history in that
                // direction.
                if(currentWebView.canGoBack()){
                    currentWebView.goBack();
                }
            } else if (id == R.id.ac_iv_web_forward) {
                if(currentWebView.canGoForward()){
                    currentWebView.goForward();
                }
            } else if (id == R.id.ac_iv_web_refresh) {
                currentWebView.reload();
            } else if (id == R.id.ac_iv_web_share) {
                // Shares a fixed plain-text message through the system chooser, not the page URL.
                Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
                textIntent.putExtra(Intent.EXTRA_TEXT, "This is my Share text.");
                textIntent.setType("text/plain");
                startActivity(Intent.createChooser(textIntent, "分享到"));
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        currentWebView.onPause();
        // pauseTimers and resumeTimers affect every WebView in the process, not only this one.
        currentWebView.pauseTimers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentWebView.onResume();
        currentWebView.resumeTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentWebView.stopLoading();
        currentWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The back key first steps back through the page history and consumes the event. Only
            // when there is no history does the key reach the activity's default handling.
            if (currentWebView.canGoBack()) {
                currentWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
