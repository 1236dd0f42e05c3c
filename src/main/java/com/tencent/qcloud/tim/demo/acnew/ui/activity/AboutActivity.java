/*
 * Shows the app name and version, then loads the about text at once. Each row click issues its own
 * NetCenter request. The about request and all three rows share ShowText, which replaces the title
 * and body on this page with the latest result. Requests carry this activity's TAG and a per-page
 * request ID, and a failure only shows a toast.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.text.Html;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.bean.AboutModel;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.request.NetCenter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;

/**
 * About page: the app's name and version, then the about text; its rows show the user agreement,
 * the privacy policy and the statement in its place. The texts come from the old request layer.
 */
public class AboutActivity extends BaseAcActivity {
    /**
     * Passed with every request as this page's tag.
     */
    private static final String TAG = "AboutActivity";
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.app_name) + " v" + AppUtil.getCurrentVersionName(this));
        // The about text loads at start so the body is never empty; row clicks later replace it.
        NetCenter.getInstance().getAbout("about", TAG, null, new ShowText("关于我们"));
        // Each click sends a new request, and the latest reply shown wins.
        findViewById(R.id.cml_user_agreement).setOnClickListener(v -> NetCenter.getInstance().getUserAgreement("user_agreement", TAG, null, new ShowText("用户协议")));
        findViewById(R.id.cml_privacy_agreement).setOnClickListener(v -> NetCenter.getInstance().getPrivacyAgreement("privacy_agreement", TAG, null, new ShowText("隐私政策")));
        findViewById(R.id.cml_statement).setOnClickListener(v -> NetCenter.getInstance().getStatement("statement", TAG, null, new ShowText("声明")));
    }

    /** Shows a page's text (an AboutModel, or the statement's plain text) under its title. */
    private class ShowText extends IRequestUICallBack {
        private final String title;

        ShowText(String title) {
            this.title = title;
        }

        @Override
        public void onUIThreadSuccess(String requestID, Object result, HashMap extra) {
            // Results that are not AboutModel are shown as their string form under the row's
            // title.
            String text = String.valueOf(result);
            String name = title;
            if (result instanceof AboutModel) {
                AboutModel model = (AboutModel) result;
                // Null content gives an empty body, and a null title keeps the row's title.
                text = model.content == null ? "" : model.content;
                name = model.title == null ? title : model.title;
            }
            tvTitle.setText(name);
            // Parsed as HTML, so markup in the server text is rendered rather than shown as tags.
            tvContent.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        }

        @Override
        public void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
            // On failure the previous title and body stay as they were.
            ToastUtil.toastShortMessage(errorMsg);
        }
    }
}
