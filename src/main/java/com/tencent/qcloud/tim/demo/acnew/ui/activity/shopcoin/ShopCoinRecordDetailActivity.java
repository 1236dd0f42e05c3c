/*
 * Shows one shop purchase record received in the intent under bill: status icon, goods image and
 * name, coin amount, account, time and id, plus a usage image and notice HTML. onInit first
 * renders the record with initData. queryData then fetches the goods by goodsId and replaces the
 * usage image and notice with the server's values. When from equals
 * FROM_SHOP_COIN_ACCOUNT_ACTIVITY and the status is 1, a timer calls getRecordById, which reloads
 * the record once and renders it again through initData.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.ShopCoinBeen;
import com.tencent.qcloud.tuicore.been.ShopCoinBillBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.CountDownTimerUtil;
import com.tencent.qcloud.tuicore.util.DateUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

public class ShopCoinRecordDetailActivity extends BaseAcActivity {
    /**
     * These are compared against the from extra. Only the account value enables the delayed
     * re-query in onInit, and ShopCoinRecordActivity sends the record value.
     */
    public static final String FROM_SHOP_COIN_RECORD_ACTIVITY = "ShopCoinRecordActivity";//来自ShopCoinRecordActivity
    public static final String FROM_SHOP_COIN_ACCOUNT_ACTIVITY = "ShopCoinAccountActivity";//来自ShopCoinAccountActivity

    @BindView(R.id.rl_top_bg)
    RelativeLayout rlTopBg;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.web_view)
    MyWebView webView;
    @BindView(R.id.cml_explain)
    CommonMenuLayout cmlExplain;
    @BindView(R.id.iv_method)
    ImageView ivMethod;
    @BindView(R.id.ll_method)
    LinearLayout llMethod;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.cml_money)
    CommonMenuLayout cmlMoney;
    @BindView(R.id.cml_account)
    CommonMenuLayout cmlAccount;
    @BindView(R.id.cml_time)
    CommonMenuLayout cmlTime;
    @BindView(R.id.cml_number)
    CommonMenuLayout cmlNumber;
    @BindView(R.id.iv_server)
    ImageView ivServer;

    /**
     * This is the record being shown. getRecordById replaces it with the server's copy, so later
     * renders use the refreshed fields.
     */
    private ShopCoinBillBeen shopCoinBillBeen;
    /**
     * This is the goods entry loaded by queryData, and it feeds only the usage image and the
     * notice.
     */
    private ShopCoinBeen shopCoinBeen;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_coin_record_detail);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.orange_ac2, true);
        shopCoinBillBeen = (ShopCoinBillBeen) getIntent().getSerializableExtra("bill");
        from = getIntent().getStringExtra("from");
        // A missing bill extra closes the screen with a toast before any view is filled or request
        // sent, so the methods below can rely on a non-null record.
        if (shopCoinBillBeen == null) {
            ToastUtil.toastShortMessage("数据异常");
            finish();
            return;
        }
        // The web view is configured first so that the notice loaded by initData uses these
        // settings.
        initWebview();
        initData();
        queryData();
        //状态为1时 3秒后重新查询记录
        if (TextUtils.equals(FROM_SHOP_COIN_ACCOUNT_ACTIVITY, from) && TextUtils.equals(shopCoinBillBeen.getStatus(), "1")) {
            // The timer ticks every 1000 ms but the ticks do nothing. Only the finish calls
            // getRecordById, and that call does not schedule another check.
            CountDownTimerUtil.getCountDownTimer().setMillisInFuture((long) (3 * 1000)).setCountDownInterval((long) 1000).setTickDelegate(new CountDownTimerUtil.TickDelegate() {
                public void onTick(long millisUntilFinished) {

                }
            }).setFinishDelegate(new CountDownTimerUtil.FinishDelegate() {
                public void onFinish() {
                    getRecordById();
                }
            }).start();
        }
    }

    private void initWebview() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);//垂直不显示
        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);
        //是否支持 JavaScript 打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 简单排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setTouchFalse(true);


    }

    /**
     * Renders shopCoinBillBeen into the views, and runs again after getRecordById swaps in a fresh
     * record. The status must be non-null because a switch on a null String throws
     * NullPointerException. Status 3 shows the success icon, status 6 the error icon, and any
     * other value the running animation.
     */
    private void initData() {
        if (shopCoinBillBeen != null) {
            switch (shopCoinBillBeen.getStatus()) {
                case "3":
                    ivState.setImageResource(R.mipmap.ic_shop_success);
                    tvState.setText(shopCoinBillBeen.getStatus_dictText());
                    break;
                case "6":
                    ivState.setImageResource(R.mipmap.ic_shop_error);
                    tvState.setText(shopCoinBillBeen.getStatus_dictText());
                    break;
                default:
                    ivState.setImageResource(R.drawable.anim_doing);
                    ((AnimationDrawable) ivState.getDrawable()).start();
                    tvState.setText(shopCoinBillBeen.getStatus_dictText());
                    break;
            }
            GlideUtil.showCirAngleImage(shopCoinBillBeen.getImage(), ivImg);
            tvTitle.setText(shopCoinBillBeen.getGoodsName());
            tvCoin.setText(BokeUtil.valueAfterLabel(shopCoinBillBeen.getMoney()) + "金币");
            cmlMoney.setRightTextContent(BokeUtil.valueAfterLabel(shopCoinBillBeen.getMoney()) + "金币");
            cmlAccount.setRightTextContent(shopCoinBillBeen.getAccount());
            // Converts the server's yyyy-MM-dd HH:mm:ss creation time into the yyyy/MM/dd HH:mm
            // display form, dropping the seconds.
            cmlTime.setRightTextContent(DateUtil.str2Str(shopCoinBillBeen.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
            cmlNumber.setRightTextContent(shopCoinBillBeen.getId());
            // The usage image and notice are filled only when the record carries them, and
            // queryData later overwrites both views with the goods entry's values.
            if (!StringUtils.isEmptyOrNull(shopCoinBillBeen.getUseMethod())) {
                GlideUtil.showImage(shopCoinBillBeen.getUseMethod(), ivMethod);
            }
            if (!StringUtils.isEmptyOrNull(shopCoinBillBeen.getNotice())) {
                tvHint.setText(shopCoinBillBeen.getNotice());
                // The same notice is shown as plain text in the hint and rendered as HTML in the
                // web view.
                webView.loadDataWithBaseURL(null, shopCoinBillBeen.getNotice(), "text/html", "utf-8", null);
            }

        }

    }

    @OnClick({R.id.iv_server})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_server:
                Bundle bundle = new Bundle();
                // The server icon opens UserHomeActivity for a fixed user name, not one taken from
                // the record.
                bundle.putString("username", "10001");
                startActivity(UserHomeActivity.class, bundle);
                break;
        }
    }

    /**
     * The progress dialog opened here is closed in onFinish whether the request succeeds or fails.
     */
    private void queryData() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "shop/shopGoods/queryById";
        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("id", shopCoinBillBeen.getGoodsId());
        OkUtil.getRequets(url, "记录详情", map, new JsonCallback<ResponseBean<ShopCoinBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ShopCoinBeen>> response) {
                try {
                    // A null data object throws on the next line and is caught, leaving in place
                    // what initData showed.
                    shopCoinBeen =  response.body().getData();
                    GlideUtil.showImage( shopCoinBeen.getUseMethod(), ivMethod);
                    webView.loadDataWithBaseURL(null, shopCoinBeen.getNotice(), "text/html", "utf-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<ShopCoinBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches the current state of the shown record by its id, with no progress dialog. A failure
     * leaves the old record on screen.
     */
    private void getRecordById() {
        String url = ApiConstant.getApi() + "shop/shopGoodsBuyLog/queryById";
        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("id", shopCoinBillBeen.getId());
        OkUtil.getRequets(url, "记录详情", map, new JsonCallback<ResponseBean<ShopCoinBillBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<ShopCoinBillBeen>> response) {
                try {
                    // If data is null, initData renders nothing because of its null check. Any
                    // exception inside initData is caught here.
                    shopCoinBillBeen = response.body().getData();
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<ShopCoinBillBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
