/*
 * Shows one announcement: it reads the NoticeBeen passed in the "notice" extra, fills in its title
 * and time, and renders its HTML body in a web view. onCreate must read the extra before initView,
 * which uses it. initView must run before initWebview, because the web view has to be found before
 * it is set up and loaded.
 */
package com.tencent.qcloud.tim.demo.ui.notice;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.been.NoticeBeen;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.view.NestedScrollWebView;

public class NoticeDetailsActivty extends BaseLightActivity {
    private NoticeBeen noticeBeen;
    NestedScrollWebView webView;
    TextView tvTime,tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        setStateBgColor(R.color.white,true);
        // Precondition: the starting intent carries a serializable NoticeBeen under "notice", as
        // NoticeListActivity puts it there.
        noticeBeen = (NoticeBeen) getIntent().getSerializableExtra("notice");
        initView();
        initWebview();
        initData();
    }

    private void initView() {
        webView=findViewById(R.id.web_view);
        tvTime=findViewById(R.id.tv_time);
        tvTitle=findViewById(R.id.tv_title);
        tvTime.setText(noticeBeen.getCreateTime());
        tvTitle.setText(noticeBeen.getTitle());
    }
    private void initWebview(){
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        WebSettings wSet = webView.getSettings();
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);//JS自动开启
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//取消横向滑动
        webView.setTouchFalse(true);
    }
    private void initData(){
        try {
            tvTime.setText(noticeBeen.getCreateTime());
            tvTitle.setText(noticeBeen.getTitle());
            // The style placed in front forces every img to the full page width so large pictures
            // do not overflow; the server's body HTML is appended after it.
            String data="</Div><head><style>img{ width:100% !important;}</style></head>";
            data += noticeBeen.getContent();
            // The content is loaded as UTF-8 HTML with no base URL, so relative links in it have
            // nothing meaningful to resolve against.
            webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void queryData(){

    }
}
