/*
 * Runs a welfare screen that shows the user's cash and coin balances, a seven-day sign-in strip,
 * one-time real-name and invite-code rewards, and two video-watching tasks. refresh issues three
 * independent GET requests: wallet balances, coin-change notices for the flipper, and the daily
 * task state held in taskDayBeen. App config supplies award amounts and task caps, either at once
 * in initData or later through AppConfigEvent. Each user action POSTs to the server, then patches
 * taskDayBeen and the views locally and re-queries the wallet. Video tasks take two steps: ad
 * callbacks record adType, adStatus and adIsDownload, and onResume reports a finished ad through
 * finishVidoeTask, which starts a 60-second cooldown for that task.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ad.AdKsManage;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.FlipperAdapter;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.ad.AdQqManage;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CommonTypeBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.TaskDayBeen;
import com.tencent.qcloud.tuicore.been.TaskVideoBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.WalletInfoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.AppConfigEvent;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.CountDownTimerUtil;
import com.tencent.qcloud.tuicore.util.DisplayUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 福利中心
 */
public class WelfareCenterActivity extends BaseAcActivity {

    /**
     * Host view that getAd fills with an info ad on every refresh.
     */
    @BindView(R.id.container)
    FrameLayout container;

    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    /**
     * Flipper that cycles through noticeList; queryMarqueeData hides it when the server returns no
     * records.
     */
    @BindView(R.id.avf)
    MyAdapterViewFlipper avf;

    @BindView(R.id.tv_wallet)
    TextView tvWallet;
    @BindView(R.id.tv_red_value)
    TextView tvRedValue;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.tv_coin_value)
    TextView tvCoinValue;
    @BindView(R.id.btn_wallet_detail)
    CommonButton btnWalletDetail;
    @BindView(R.id.btn_coin_detail)
    CommonButton btnCoinDetail;
    @BindView(R.id.btn_withdraw)
    CommonButton btnWithdraw;
    @BindView(R.id.btn_exchange)
    Button btnExchange;

    @BindView(R.id.rl_sign)
    RelativeLayout rlSign;

    @BindView(R.id.m_spring)
    SpringView mSpring;

    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.btn_sign)
    CommonButton btnSign;
    @BindView(R.id.iv_red_packet)
    ImageView ivRedPacket;
    @BindView(R.id.tv_day_coin)
    TextView tvDayCoin;

    @BindView(R.id.ll_sign)
    LinearLayout llSign;
    @BindView(R.id.ll_sign1)
    LinearLayout llSign1;
    @BindView(R.id.ll_sign2)
    LinearLayout llSign2;
    @BindView(R.id.ll_sign3)
    LinearLayout llSign3;
    @BindView(R.id.ll_sign4)
    LinearLayout llSign4;
    @BindView(R.id.ll_sign5)
    LinearLayout llSign5;
    @BindView(R.id.ll_sign6)
    LinearLayout llSign6;
    @BindView(R.id.ll_sign7)
    LinearLayout llSign7;
    /**
     * lineSign and lineUnsign split one progress bar by layout weight; makeSign recomputes both
     * weights from the consecutive sign-in count.
     */
    @BindView(R.id.line_sign)
    View lineSign;
    @BindView(R.id.line_unsign)
    View lineUnsign;
    @BindView(R.id.tv_day_num)
    TextView tvDayNum;
    @BindView(R.id.tv_sign_day1)
    TextView tvSignDay1;
    @BindView(R.id.tv_sign_day2)
    TextView tvSignDay2;
    @BindView(R.id.tv_sign_day3)
    TextView tvSignDay3;
    @BindView(R.id.tv_sign_day4)
    TextView tvSignDay4;
    @BindView(R.id.tv_sign_day5)
    TextView tvSignDay5;
    @BindView(R.id.tv_sign_day6)
    TextView tvSignDay6;
    @BindView(R.id.tv_sign_day7)
    TextView tvSignDay7;
    @BindView(R.id.tv_sign_coin1)
    TextView tvSignCoin1;
    @BindView(R.id.tv_sign_coin2)
    TextView tvSignCoin2;
    @BindView(R.id.tv_sign_coin3)
    TextView tvSignCoin3;
    @BindView(R.id.tv_sign_coin4)
    TextView tvSignCoin4;
    @BindView(R.id.tv_sign_coin5)
    TextView tvSignCoin5;
    @BindView(R.id.tv_sign_coin6)
    TextView tvSignCoin6;
    @BindView(R.id.tv_sign_coin7)
    TextView tvSignCoin7;
    @BindView(R.id.iv_sign1)
    ImageView ivSign1;
    @BindView(R.id.iv_sign2)
    ImageView ivSign2;
    @BindView(R.id.iv_sign3)
    ImageView ivSign3;
    @BindView(R.id.iv_sign4)
    ImageView ivSign4;
    @BindView(R.id.iv_sign5)
    ImageView ivSign5;
    @BindView(R.id.iv_sign6)
    ImageView ivSign6;
    @BindView(R.id.iv_sign7)
    ImageView ivSign7;

    @BindView(R.id.rl_certification)
    RelativeLayout rlCertification;
    @BindView(R.id.btn_certification)
    CommonButton btnCertification;
    @BindView(R.id.tv_certification_award)
    TextView tvCertificationAward;

    @BindView(R.id.rl_bind)
    RelativeLayout rlBind;
    @BindView(R.id.tv_bind_money)
    TextView tvBindMoney;
    @BindView(R.id.et_bind)
    EditText etBind;
    @BindView(R.id.btn_binding)
    CommonButton btnBinding;


    /**
     * Task rows 1 to 4 share this layout; rows 2 to 4 have counts and buttons driven by
     * makeTaskData, while row 1's click does nothing.
     */
    @BindView(R.id.btn_task1)
    CommonButton btnTask1;
    @BindView(R.id.btn_task2)
    CommonButton btnTask2;
    @BindView(R.id.btn_task3)
    CommonButton btnTask3;
    @BindView(R.id.btn_task4)
    CommonButton btnTask4;
    @BindView(R.id.iv_task_icon1)
    ImageView ivTaskIcon1;
    @BindView(R.id.iv_task_icon2)
    ImageView ivTaskIcon2;
    @BindView(R.id.iv_task_icon3)
    ImageView ivTaskIcon3;
    @BindView(R.id.iv_task_icon4)
    ImageView ivTaskIcon4;
    @BindView(R.id.iv_task_name1)
    TextView ivTaskName1;
    @BindView(R.id.iv_task_name2)
    TextView ivTaskName2;
    @BindView(R.id.iv_task_name3)
    TextView ivTaskName3;
    @BindView(R.id.iv_task_name4)
    TextView ivTaskName4;
    @BindView(R.id.iv_task_hint1)
    TextView ivTaskHint1;
    @BindView(R.id.iv_task_hint2)
    TextView ivTaskHint2;
    @BindView(R.id.iv_task_hint3)
    TextView ivTaskHint3;
    @BindView(R.id.iv_task_hint4)
    TextView ivTaskHint4;
    @BindView(R.id.rl_task)
    RelativeLayout rlTask;
    @BindView(R.id.rl_task1)
    RelativeLayout rlTask1;
    @BindView(R.id.rl_task2)
    RelativeLayout rlTask2;
    @BindView(R.id.rl_task3)
    RelativeLayout rlTask3;
    @BindView(R.id.rl_task4)
    RelativeLayout rlTask4;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_coin1)
    TextView tvTaskCoin1;
    @BindView(R.id.tv_task_coin2)
    TextView tvTaskCoin2;
    @BindView(R.id.tv_task_coin3)
    TextView tvTaskCoin3;
    @BindView(R.id.tv_task_coin4)
    TextView tvTaskCoin4;

    @BindView(R.id.tv_hint1)
    TextView tvHint1;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;

    @BindView(R.id.iv_coin)
    ImageView ivCoin;
    @BindView(R.id.tv_coin)
    TextView tvCoin;

    /**
     * Page state for queryMarqueeData: pageNo goes back to 1 on a normal load and advances only
     * when isMore is true.
     */
    private int pageNo = 1;
    private int pageSize = 16;
    private FlipperAdapter flipperAdapter;
    /**
     * Reward amount per sign-in day, index 0 for day 1 through index 6 for day 7. Each entry shows
     * "-" until initAppConfig fills it from config.
     */
    private String[] coinArray = {"-", "-", "-", "-", "-", "-", "-"};
    /**
     * These three arrays are built in initView, in day order, and makeSign indexes them 0 to 6.
     * They must exist before any task response calls makeSign.
     */
    private TextView[] tvCoinArray;
    private ImageView[] ivArray;
    private TextView[] tvDayArray;
    /**
     * Last wallet response keyed by asset: key 1 is shown as the two-decimal cash value and key 2
     * as the whole coin count.
     */
    private Map<Integer, WalletInfoBeen> data;
    /**
     * Award amounts kept from config so the success dialogs after claiming or binding can quote
     * them.
     */
    String certificationCoin;
    String bindCoin;
    /**
     * ac-->根据服务器获取的签到天数 计算奖励
     */
    private TaskDayBeen taskDayBeen;
    /**
     * Source label from the launching intent; it is appended to the analytics page name in
     * onResume and onPause.
     */
    private String from;
    /**
     * Shared with flipperAdapter. A non-paged load replaces this reference with the server list,
     * which may be null.
     */
    private List<BillBeen> noticeList = new ArrayList<>();


    /**
     * ButterKnife binding and EventBus registration happen here; onDestroy undoes the
     * registration.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_welfare_center);
    }


    @Override
    protected void onInit() {
        setStateImg(appBackBar);
        from = getIntent().getStringExtra("from");
        initView();
        initFlipper();
        initSpring();
        initData();
        refresh(true);
        if (AppConfigData.getConfig() == null) {
            BokeUtil.getAppConfig(false);
        }
    }

    /**
     * Builds a fresh AdQqManage with no listener and loads an info ad into container, so each
     * refresh reloads this ad.
     */
    private void getAd() {
        new AdQqManage(this, null).loadInfoAd(container, "YOUR_QQ_AD_POS_ID");
    }

    private void initView() {
        // The title bar starts fully transparent; the scroll listener below fades it in.
        appBackBar.getBackground().mutate().setAlpha(0);
        // The bar's end text opens the rules page in WebViewActivity, using the config URL when
        // config is loaded and the built-in URL otherwise.
        appBackBar.setOnBarEndTextClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                AppConfigBeen configBeen = AppConfigData.getConfig();
                String url = "http://app.example/h5/fulizhongxinguize.html";
                if (configBeen != null) {
                    url = configBeen.getH5_FULIZHONGXINGUIZE();
                }
                Intent intent = new Intent(WelfareCenterActivity.this,
                        WebViewActivity.class);
                intent.putExtra("title", "规则");
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });

        tvCoinArray = new TextView[]{tvSignCoin1, tvSignCoin2, tvSignCoin3, tvSignCoin4, tvSignCoin5, tvSignCoin6, tvSignCoin7};
        tvDayArray = new TextView[]{tvSignDay1, tvSignDay2, tvSignDay3, tvSignDay4, tvSignDay5, tvSignDay6, tvSignDay7};
        ivArray = new ImageView[]{ivSign1, ivSign2, ivSign3, ivSign4, ivSign5, ivSign6, ivSign7};

        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                                       int oldScrollX, int oldScrollY) {
                // Fades the title bar and status bar in over the first 180dp of scroll.
                // Multiplying before dividing keeps integer precision: with values 540 and scrollY
                // 270, alpha is 255*270/540 = 127. Past 540 the alpha is pinned at 255.
                int values = DisplayUtil.dp2px(WelfareCenterActivity.this, 180);
                if (scrollY > values) {
                    appBackBar.getBackground().mutate().setAlpha(255);
                    setStatusBarAlpha(255, getResources().getColor(R.color.welfare_center_title));
                } else {
                    Drawable drawable = appBackBar.getBackground().mutate();
                    drawable.setAlpha(255 * scrollY / values);
                    setStatusBarAlpha(255 * scrollY / values, getResources().getColor(R.color.welfare_center_title));
                }
            }
        });

        // Day 7 shakes endlessly, reversing on each repeat, until makeSign clears the animation
        // once seven days are reached.
        final Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake); //加载动画资源文件
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(Animation.INFINITE);
        ivSign7.startAnimation(shake); //给组件播放动画效果

    }

    private void initFlipper() {
        flipperAdapter = new FlipperAdapter(noticeList, this);
        avf.setAdapter(flipperAdapter);
    }

    private void initSpring() {
        // Pull-down only: onRefresh reloads everything without the progress dialog, because the
        // spring header shows its own indicator, and the footer is disabled so onLoadmore is never
        // triggered.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }

            @Override
            public void onLoadmore() {
                // do nothing

            }
        });
        mSpring.setEnableFooter(false);
    }

    /**
     * Uses cached config when present; otherwise it asks BokeUtil to fetch it, and the result
     * reaches onEvent(AppConfigEvent), which runs initAppConfig.
     */
    private void initData() {
        AppConfigBeen configBeen = AppConfigData.getConfig();
        if (configBeen != null) {
            initAppConfig(configBeen);
        } else {
            BokeUtil.getAppConfig(true);
        }
    }

    /**
     * Copies award amounts from config into views and fields. Every raw config value passes
     * through BokeUtil.valueAfterLabel before display.
     */
    private void initAppConfig(AppConfigBeen configBeen) {
        LogUtil.e("ac-->initAppConfig-->configBeen:" + configBeen);

        certificationCoin = BokeUtil.valueAfterLabel(configBeen.getREAL_AUTH_AWARD());
        // Html.fromHtml renders the line break and colours the coin amount inside the label.
        String certificationTx = "完成实名认证<br/>领取<font color='#FFEA14'>" + certificationCoin + "</font>金币";
        tvCertificationAward.setText(Html.fromHtml(certificationTx));

        bindCoin = BokeUtil.valueAfterLabel(configBeen.getBIND_INVITE_CODE_AWARD());
        tvBindMoney.setText(bindCoin);


        String signConfig = configBeen.getCONSECUTIVE_SIGN_DAY_AWARD();
        if (!StringUtils.isEmptyOrNull(signConfig)) {

            // The sign award config is comma-separated, and at most its first seven entries fill
            // coinArray. For "a,b,c" only indices 0 to 2 change, and days 4 to 7 keep "-".
            String[] signConfigs = signConfig.split(",");
            if (signConfigs != null) {
                for (int i = 0; i < signConfigs.length; i++) {
                    if (i > 6) {
                        break;
                    }
                    String signStr = signConfigs[i];
                    coinArray[i] = BokeUtil.valueAfterLabel(signStr);
                }
            }
        }

        // Task rows 2 to 4 show a "+amount" taken from their own config keys; their progress caps
        // are filled separately in makeTaskData.
        tvTaskCoin2.setText("+" + BokeUtil.valueAfterLabel(configBeen.getINVITE_USER_REGEDIT_AWARD()));
        tvTaskCoin3.setText("+" + BokeUtil.valueAfterLabel(configBeen.getLOOK_VIDEO_AWARD()));
        tvTaskCoin4.setText("+" + BokeUtil.valueAfterLabel(configBeen.getLOOK_VIDEO_MORE_AWARD()));
    }


    @OnClick({R.id.btn_wallet_detail, R.id.btn_coin_detail, R.id.btn_withdraw, R.id.btn_exchange, R.id.btn_sign,
            R.id.btn_certification, R.id.btn_binding,
            R.id.btn_task1, R.id.btn_task2, R.id.btn_task3, R.id.btn_task4})
    public void onClick(View view) {
        switch (view.getId()) {
            // Signing is allowed only after the task state has loaded and reports that today is
            // not signed yet; otherwise the tap is ignored.
            case R.id.btn_sign:
                if (taskDayBeen != null) {
                    if (!"true".equals(taskDayBeen.getIsSign())) {
                        sign();
                    }
                }

                break;
            case R.id.btn_exchange:

                Bundle extras = new Bundle();
                extras.putString("from", "WelfareCenterActivity");
                startActivity(ShopCoinListActivity.class, extras);
                break;
            case R.id.btn_withdraw:
                startActivity(WithdrawActivity.class);
                break;
            // WelfareBillActivity opens on page 1 for the wallet detail and on page 0 for the coin
            // detail.
            case R.id.btn_wallet_detail:
                Bundle extras1 = new Bundle();
                extras1.putInt("page", 1);
                startActivity(WelfareBillActivity.class, extras1);
                break;
            case R.id.btn_coin_detail:
                Bundle extras2 = new Bundle();
                extras2.putInt("page", 0);
                startActivity(WelfareBillActivity.class, extras2);
                break;
            case R.id.btn_certification:
                // A user whose state is not "1" is sent to VerifiedActivity first. Only a user
                // with state "1" who has not yet claimed the real-name reward triggers
                // getCertificationCoin.
                if (!"1".equals(UserInfo.getInstance().getState())) {
                    startActivity(VerifiedActivity.class);
                    break;
                }
                if (taskDayBeen != null) {
                    if (!"true".equals(taskDayBeen.getIsRealAuth())) {
                        getCertificationCoin();
                    }
                }
                break;
            case R.id.btn_binding:
                // getBind validates the typed code itself, so this case needs no checks.
                getBind();
                break;
            case R.id.btn_task1:
                break;
            case R.id.btn_task2:
                startActivity(ShareActivity.class);
                break;
            case R.id.btn_task3:
                // Task 3 tries the AdKsManage reward video first and falls back to an AdQqManage
                // video ad only when that request reports onError. Both paths mark the ad as type
                // 1.
                AdKsManage.getInstance().requestRewardAd(this, new KsRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogUtil.e("ac-->广告-->onAdClicked 激励视频广告点击");
                        // A click is remembered so finishVidoeTask can report download=true.
                        adIsDownload = true;
                    }

                    @Override
                    public void onPageDismiss() {
                        LogUtil.e("ac-->广告-->onAdClicked 激励视频广告点击");
                    }

                    @Override
                    public void onVideoPlayError(int errorCode, int extra) {
                        LogUtil.e("ac-->广告-->onVideoPlayError 激励视频广告播放出错");
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogUtil.e("ac-->广告-->onVideoPlayEnd 激励视频广告播放完成");
                        // adStatus 1 (played to the end) and 2 (skipped to the end) are the values
                        // onResume treats as a finished ad to report.
                        adStatus = 1;
                    }

                    @Override
                    public void onVideoSkipToEnd(long playDuration) {
                        LogUtil.e("ac-->广告-->onVideoSkipToEnd 激励视频广告跳过播放完成");
                        adStatus = 2;
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogUtil.e("ac-->广告-->onVideoPlayStart 激励视频广告播放开始");
                        // initAd resets adType to 1, so the assignment after it must come second;
                        // swapping the two lines would reset the type.
                        initAd();
                        adType = 1;

                    }

                    @Override
                    public void onRewardVerify() {
                        LogUtil.e("ac-->广告-->onRewardVerify 激励视频广告获取激励");

                    }

                    @Override
                    public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                        LogUtil.e("ac-->广告-->onRewardStepVerify 激励视频广告分阶段获取激励，当前任务类型为：" + AdKsManage.getInstance().getTaskStatusStr(taskType) + "，当前完成任务类型为：" + AdKsManage.getInstance().getTaskStatusStr(currentTaskStatus));

                    }
                }, new AdKsManage.OnAdListener() {
                    @Override
                    public void onError() {
                        // Fallback provider for task 3. Its onReward maps to adStatus 1, the same
                        // value as a full Ks playback.
                        AdQqManage qqManage = new AdQqManage(WelfareCenterActivity.this, new AdQqManage.OnListener() {
                            @Override
                            public void onError(AdError adError) {
                                ToastUtil.toastShortMessage(adError.getErrorMsg() + adError.getErrorCode());
                            }

                            @Override
                            public void onADLoaded(List<NativeExpressADView> list) {

                            }

                            @Override
                            public void onStart() {
                                initAd();
                                adType = 1;
                            }

                            @Override
                            public void onReward() {
                                adStatus = 1;
                            }

                            @Override
                            public void onClose() {

                            }

                            @Override
                            public void onClick() {
                                adIsDownload = true;
                            }
                        });

                        qqManage.loadVideoAd();

                    }
                });

                break;
            case R.id.btn_task4:
                // Task 4 uses the reverse order of task 3: AdQqManage first, and
                // AdKsManage.requestRewardAd2 only from the QQ onError callback. Every start path
                // sets adType 2.
                AdQqManage adQqManage2 = new AdQqManage(WelfareCenterActivity.this, new AdQqManage.OnListener() {
                    @Override
                    public void onError(AdError adError) {
                        AdKsManage.getInstance().requestRewardAd2(WelfareCenterActivity.this, new KsRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                LogUtil.e("ac-->广告-->onAdClicked 激励视频广告点击");
                                adIsDownload = true;
                            }

                            @Override
                            public void onPageDismiss() {
                                LogUtil.e("ac-->广告-->onAdClicked 激励视频广告点击");
                            }

                            @Override
                            public void onVideoPlayError(int errorCode, int extra) {
                                LogUtil.e("ac-->广告-->onVideoPlayError 激励视频广告播放出错");
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                LogUtil.e("ac-->广告-->onVideoPlayEnd 激励视频广告播放完成");
                                adStatus = 1;
                            }

                            @Override
                            public void onVideoSkipToEnd(long playDuration) {
                                LogUtil.e("ac-->广告-->onVideoSkipToEnd 激励视频广告跳过播放完成");
                                adStatus = 2;
                            }

                            @Override
                            public void onVideoPlayStart() {
                                LogUtil.e("ac-->广告-->onVideoPlayStart 激励视频广告播放开始");
                                initAd();
                                // Type 2 tells finishVidoeTask to count this ad toward the second
                                // video task.
                                adType = 2;

                            }

                            @Override
                            public void onRewardVerify() {
                                LogUtil.e("ac-->广告-->onRewardVerify 激励视频广告获取激励");

                            }

                            @Override
                            public void onRewardStepVerify(int taskType, int currentTaskStatus) {
                                LogUtil.e("ac-->广告-->onRewardStepVerify 激励视频广告分阶段获取激励，当前任务类型为：" + AdKsManage.getInstance().getTaskStatusStr(taskType) + "，当前完成任务类型为：" + AdKsManage.getInstance().getTaskStatusStr(currentTaskStatus));
                            }
                        });
                    }

                    @Override
                    public void onADLoaded(List<NativeExpressADView> list) {

                    }

                    @Override
                    public void onStart() {
                        initAd();
                        adType = 2;
                    }

                    @Override
                    public void onReward() {
                        adStatus = 1;
                    }

                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onClick() {
                        adIsDownload = true;
                    }
                });
                adQqManage2.loadVideoAd();

                break;
            default:
                break;
        }
    }

    /**
     * Reloads all three data sources and the info ad. tag only decides whether the wallet query
     * shows a blocking progress dialog: true on first load, false on pull-to-refresh.
     */
    public void refresh(boolean tag) {
        queryWalletData(tag);
        queryMarqueeData(false);
        queryTaskData();
        getAd();
    }

    //获取钱包信息
    public void queryWalletData(boolean isPro) {
        // The request callbacks run independently, so balances, notices and task state can arrive
        // in any order.
        if (isPro) {
            ProgressUtil.showProgress(this);

        }
        String url = ApiConstant.getApi() + "asset/assetUser/queryAssetUser";
        Map<String, String> param = new HashMap<>();
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "获取钱包信息", param, new JsonCallback<ResponseBean<Map<Integer, WalletInfoBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                try {
                    // A missing or null data map, or a non-numeric money string, throws here and
                    // is caught below. Fields after the failing point then stay unchanged.
                    data = response.body().getData();
                    if (data.get(1) != null) {

                        // Cash is shown with exactly two decimals, so "12.5" becomes "12.50".
                        DecimalFormat dfS = new DecimalFormat("0.00");
                        // 保留2位小数
                        Double accountS = Double.parseDouble(data.get(1).getAssetUser().getMoney());
                        tvRedValue.setText(dfS.format(accountS));
                    }

                    if (data.get(2) != null) {
                        Double accountS = Double.parseDouble(data.get(2).getAssetUser().getMoney());
                        // The coin count is truncated toward zero by the long cast, so "88.9"
                        // shows as "88".
                        long coinValue = (long) accountS.doubleValue();
                        tvCoinValue.setText(coinValue + "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                super.onError(response);
            }

            // Runs after success or error alike, so both the progress dialog and the
            // pull-to-refresh header are always closed. The try guards against the activity's
            // views being unavailable by then.
            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a centred, wrap-content reward dialog that closes on an outside touch; title is
     * written into the inflated layout after show().
     */
    private void showCoinDialog(String title) {
        final Dialog mCameraDialog = new Dialog(this, R.style.BottomDialogStyle2);
        View root = View.inflate(this, R.layout.dialog_welfare_coin, null);
        mCameraDialog.setContentView(root);
        mCameraDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.BottomAnimation);  //添加动画
        dialogWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCameraDialog.show();
        TextView tvCoinContent = root.findViewById(R.id.tv_coin_content);
        tvCoinContent.setText(title);
    }

    // 构造签到进度视图
    public void makeSign(int continuitysignnum) {
        for (int i = 0; i < 7; i++) {
            TextView tv1 = tvDayArray[i];
            tv1.setText((i + 1) + "天");
            // Index 6 is day 7. Its icon is the animated ivSign7, so the loop only writes its day
            // label.
            if (i != 6) {
                if (continuitysignnum > i) {
                    ivArray[i].setImageResource(R.mipmap.ic_sign_ok);
                    tvCoinArray[i].setTextColor(getResources().getColor(R.color.red_txt_ac));
                } else {
                    ivArray[i].setImageResource(R.mipmap.ic_coin_color);
                    tvCoinArray[i].setTextColor(getResources().getColor(R.color.grey_txt_ac));
                }
                TextView tv2 = tvCoinArray[i];
                tv2.setText("+" + coinArray[i]);
            }
        }

        if (continuitysignnum >= 7) {
            ivSign7.clearAnimation();
            ivSign7.setImageResource(R.mipmap.ic_sign_red7_ed);
        }

        LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(0, DisplayUtil.dp2px(WelfareCenterActivity.this, 3));
        // Counts of 8 and above are clamped to 7 before the bar weights are computed.
        if (continuitysignnum >= 8) {
            continuitysignnum = 7;
        }
        // The filled weight is (count-1)*2, floored at 0, and the empty weight is (7-count)*2.
        // Count 3 gives 4 and 8; count 0 gives 0 and 14; count 10 is clamped to 7 and gives 12 and
        // 0.
        llParams1.weight = Math.max(continuitysignnum - 1, 0) * 2;
        lineSign.setLayoutParams(llParams1);
        LinearLayout.LayoutParams llParams2 = new LinearLayout.LayoutParams(0, DisplayUtil.dp2px(WelfareCenterActivity.this, 3));
        llParams2.weight = (continuitysignnum < 8 ? 7 - continuitysignnum : 0) * 2;
        lineUnsign.setLayoutParams(llParams2);
    }

    //获取跑马灯信息
    public void queryMarqueeData(boolean isMore) {
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }

        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", "" + pageNo);
        param.put("pageSize", "" + pageSize);
        param.put("assetCode", "1");
        param.put("userName", UserInfo.getInstance().getUsername());
        param.put("changeType", "103");
        param.put("column", "createTime");
        param.put("order", "desc");
        OkUtil.getRequets(url, "获取钱包列表", param, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {

                try {
                    List<BillBeen> tempData = response.body().getData().getRecords();
                    // A paged load appends only non-empty results. A first-page load replaces the
                    // list and toggles the flipper's visibility by emptiness.
                    if (isMore) {
                        if (tempData != null && tempData.size() != 0) {
                            noticeList.addAll(tempData);
                            flipperAdapter.setData(noticeList);
                            flipperAdapter.notifyDataSetChanged();
                        }
                    } else {
                        noticeList = tempData;
                        flipperAdapter.setData(noticeList);
                        flipperAdapter.notifyDataSetChanged();
                        if (noticeList == null || noticeList.size() == 0) {
                            avf.setVisibility(View.GONE);
                        } else {
                            avf.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });


    }

    //福利中心任务状态
    public void queryTaskData() {
        String url = ApiConstant.getApi() + "asset/welfareCenter/daysTask";
        Map<String, String> param = new HashMap<>();
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "福利中心任务状态", param, new JsonCallback<ResponseBean<TaskDayBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TaskDayBeen>> response) {
                try {
                    taskDayBeen = response.body().getData();
                    //"true"已认证
                    UserInfo userInfo = UserInfo.getInstance();
                    // The combined reward section hides only when real-name is done and the bind
                    // offer no longer applies, because the user is either already bound or not a
                    // new user. Otherwise each half is shown or hidden on its own below.
                    if ("true".equals(taskDayBeen.getIsRealAuth()) && ("true".equals(taskDayBeen.getIsBind()) || !"true".equals(taskDayBeen.getIsNewUser()))) {
                        rlCertification.setVisibility(View.GONE);
                    } else {
                        rlCertification.setVisibility(View.VISIBLE);
                        if ("true".equals(taskDayBeen.getIsRealAuth())) {
                            btnCertification.setVisibility(View.INVISIBLE);
                            tvCertificationAward.setVisibility(View.GONE);
                        } else {
                            btnCertification.setVisibility(View.VISIBLE);
                            tvCertificationAward.setVisibility(View.VISIBLE);
                            // An account already verified (state "1") that has not claimed the
                            // reward sees a red claim button; other accounts see an outlined
                            // button that leads to verification.
                            if ("1".equals(userInfo.getState())) {
                                btnCertification.setBgColor(getResources().getColor(R.color.red_txt_ac));
                                btnCertification.setText("领取");
                                btnCertification.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                btnCertification.setBgColor(getResources().getColor(R.color.halpha_0));
                                btnCertification.setText("去实名");
                                btnCertification.setTextColor(getResources().getColor(R.color.red_txt_ac));
                            }

                        }
                        // The invite-code row is offered only to new users who have not bound a
                        // code.
                        if (!"true".equals(taskDayBeen.getIsBind()) && "true".equals(taskDayBeen.getIsNewUser())) {
                            rlBind.setVisibility(View.VISIBLE);
                        } else {
                            rlBind.setVisibility(View.GONE);
                        }
                    }


                    tvDayCoin.setText("今天已领取" + BokeUtil.valueAfterLabel(taskDayBeen.getSignAward()) + "金币");
                    if ("true".equals(taskDayBeen.getIsSign())) {
                        btnSign.setBgColor(getResources().getColor(R.color.theme_grey_bg));
                        btnSign.setText("已签到");
                        tvDayCoin.setVisibility(View.VISIBLE);
                    } else {
                        btnSign.setBgColor(getResources().getColor(R.color.red_txt_ac));
                        btnSign.setText("签到");
                        tvDayCoin.setVisibility(View.GONE);
                    }

                    // The raw count is shown as-is, but the strip is redrawn only when it parses
                    // as an integer.
                    String continuitysignnum = taskDayBeen.getContinuitySignNum();
                    tvDayNum.setText(continuitysignnum);
                    if (StringUtils.isInteger(continuitysignnum)) {
                        int temp = Integer.parseInt(continuitysignnum);
                        makeSign(temp);
                    }
                    makeTaskData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<TaskDayBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Fills the three task labels as "done/cap" and sets each button to done or active. Counts are
     * compared to config caps as strings, so a row counts as done only when the text matches
     * exactly. It needs both taskDayBeen and loaded config.
     */
    private void makeTaskData() {
        ivTaskName2.setText("邀好友领金币(" + taskDayBeen.getInviteUserNum() + "/" + AppConfigData.getConfig().getINVITE_USER_REGEDIT_AWARD_NUM() + ")");
        ivTaskName3.setText("看精选视频领金币(" + taskDayBeen.getLookVideoNum() + "/" + AppConfigData.getConfig().getLOOK_VIDEO_AWARD_NUM() + ")");
        ivTaskName4.setText("继续看视频得金币(" + taskDayBeen.getLookVideoMoreNum() + "/" + AppConfigData.getConfig().getLOOK_VIDEO_MORE_AWARD_NUM() + ")");


        if (TextUtils.equals(taskDayBeen.getInviteUserNum(), AppConfigData.getConfig().getINVITE_USER_REGEDIT_AWARD_NUM())) {
            btnTask2.setClickable(false);
            btnTask2.setText("已完成");
            btnTask2.setBgColor(getResources().getColor(R.color.grey_txt_ac2));
        } else {
            btnTask2.setClickable(true);
            btnTask2.setText("去邀请");
            btnTask2.setBgColor(getResources().getColor(R.color.red_txt_ac));
        }

        // While a cooldown runs, the timer owns btnTask3's text and state, so this redraw leaves
        // it alone; the timer's finish handler clears the flag and calls back here.
        if (!isTime3) {
            if (TextUtils.equals(taskDayBeen.getLookVideoNum(), AppConfigData.getConfig().getLOOK_VIDEO_AWARD_NUM())) {
                btnTask3.setClickable(false);
                btnTask3.setText("已完成");
                btnTask3.setBgColor(getResources().getColor(R.color.grey_txt_ac2));
            } else {
                btnTask3.setClickable(true);
                btnTask3.setText("看视频");
                btnTask3.setBgColor(getResources().getColor(R.color.red_txt_ac));
            }
        }

        if (!isTime4) {
            if (TextUtils.equals(taskDayBeen.getLookVideoMoreNum(), AppConfigData.getConfig().getLOOK_VIDEO_MORE_AWARD_NUM())) {
                btnTask4.setClickable(false);
                btnTask4.setText("已完成");
                btnTask4.setBgColor(getResources().getColor(R.color.grey_txt_ac2));
            } else {
                btnTask4.setClickable(true);
                btnTask4.setText("看视频");
                btnTask4.setBgColor(getResources().getColor(R.color.red_txt_ac));
            }
        }
    }

    /**
     * Claims the real-name reward. On success it collapses as much of the shared section as no
     * longer applies, refreshes balances and shows the amount kept in certificationCoin.
     */
    public void getCertificationCoin() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/welfareCenter/getRealAuth";
        Map<String, String> param = new HashMap<>();
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "领取实名的金币", param, new JsonCallback<ResponseBean<Object>>() {

            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                try {
                    // If the bind row is still visible the section must stay, so only the
                    // certification controls are hidden; otherwise the whole section goes.
                    if (rlBind.getVisibility() == View.VISIBLE) {
                        btnCertification.setVisibility(View.INVISIBLE);
                        tvCertificationAward.setVisibility(View.GONE);
                    } else {
                        rlCertification.setVisibility(View.GONE);
                    }
                    queryWalletData(false);
                    showCoinDialog("实名认证成功领取\n金币+" + certificationCoin);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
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
     * Binds the typed invite code. An empty field shows a prompt and returns before the progress
     * dialog or any request.
     */
    public void getBind() {
        String inviteCode = etBind.getText().toString();
        if (StringUtils.isEmptyOrNull(inviteCode)) {
            ToastUtil.toastShortMessage("请输入邀请码");
            return;
        }
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/welfareCenter/bindInviteCode";
        Map<String, String> param = new HashMap<>();
        param.put("inviteCode", inviteCode);
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "绑定", param, new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {

                try {
                    // Mirror of getCertificationCoin: if the certification award is still showing,
                    // only the bind row is removed; otherwise the whole section is hidden.
                    if (tvCertificationAward.getVisibility() == View.VISIBLE) {
                        rlBind.setVisibility(View.GONE);
                    } else {
                        rlCertification.setVisibility(View.GONE);
                    }
                    queryWalletData(false);
                    showCoinDialog("绑定成功领取\n金币+" + bindCoin);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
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
     * Posts today's sign-in, sending the logged-in TUILogin user id under the inviteCode key, then
     * updates the UI locally without re-querying the task state.
     */
    public void sign() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/welfareCenter/sign";
        Map<String, String> param = new HashMap<>();
        param.put("inviteCode", TUILogin.getUserId());
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "领取实名的金币", param, new JsonCallback<ResponseBean<List<CommonTypeBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<List<CommonTypeBeen>>> response) {
                try {
                    btnSign.setBgColor(getResources().getColor(R.color.theme_grey_bg));
                    btnSign.setText("已签到");
                    tvDayCoin.setVisibility(View.VISIBLE);
                    queryWalletData(false);
                    // Increments the cached count so the strip advances at once: a stored "2"
                    // becomes 3 and makeSign(3) marks days 1 to 3.
                    if (StringUtils.isInteger(taskDayBeen.getContinuitySignNum())) {
                        int continuitysignnum = Integer.parseInt(taskDayBeen.getContinuitySignNum()) + 1;
                        taskDayBeen.setContinuitySignNum(continuitysignnum + "");
                        makeSign(continuitysignnum);
                    }
                    // The amount comes from the first returned entry's getValueStr when the list
                    // is non-empty; otherwise it falls back to the config-derived signAward in
                    // taskDayBeen.
                    List<CommonTypeBeen> temp = response.body().getData();
                    if (temp != null && temp.size() > 0) {
                        showCoinDialog("签到成功领取\n金币+" + temp.get(0).getValueStr());
                        tvDayCoin.setText("今天已领取" + temp.get(0).getValueStr() + "金币");
                    } else {
                        if (taskDayBeen != null) {
                            showCoinDialog("签到成功\n金币+" + BokeUtil.valueAfterLabel(taskDayBeen.getSignAward()));
                            tvDayCoin.setText("今天已领取" + BokeUtil.valueAfterLabel(taskDayBeen.getSignAward()) + "金币");

                        } else {
                            ToastUtil.toastShortMessage("" + response.body().getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onError(Response<ResponseBean<List<CommonTypeBeen>>> response) {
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
     * State for the video ad currently in play. adType 1 means task 3 and 2 means task 4; adStatus
     * 0 means nothing to report, 1 played through or rewarded, and 2 skipped to the end;
     * adIsDownload records a click.
     */
    int adType = 1;
    int adStatus = 0;
    boolean adIsDownload = false;

    /**
     * Called when an ad starts so state left from an earlier ad is not reported; callers then set
     * the correct adType.
     */
    private void initAd() {
        adType = 1;
        adStatus = 0;
        adIsDownload = false;
    }

    /**
     * True while the 60-second cooldown for task 3 or task 4 is running; makeTaskData checks these
     * flags before touching those buttons.
     */
    private boolean isTime3;
    private boolean isTime4;
    private CountDownTimerUtil timerUtil3;
    private CountDownTimerUtil timerUtil4;

    /**
     * Starts a 60-second cooldown for task 3 (code 1) or task 4 (code 2), ticking once per second;
     * other codes do nothing. The flag is set before the timer starts, so the makeTaskData call
     * that follows in finishVidoeTask already skips that button.
     */
    private void makeTime(int code) {


        if (code == 1) {
            isTime3 = true;
            timerUtil3 = new CountDownTimerUtil();
            timerUtil3.setCountDownInterval(1000);
            timerUtil3.setTickDelegate(new CountDownTimerUtil.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("ac-->计时：" + millisUntilFinished);
                    // Shows whole seconds left, so 59999 ms displays "59s", and re-disables the
                    // button on every tick.
                    btnTask3.setText((millisUntilFinished / 1000) + "s");
                    btnTask3.setClickable(false);
                    btnTask3.setBgColor(getResources().getColor(R.color.grey_txt_ac2));

                }
            });
            timerUtil3.setFinishDelegate(new CountDownTimerUtil.FinishDelegate() {

                @Override
                public void onFinish() {
                    isTime3 = false;
                    makeTaskData();

                }
            });
            timerUtil3.setMillisInFuture(1 * 60 * 1000);
            timerUtil3.start();
        } else if (code == 2) {
            isTime4 = true;
            timerUtil4 = new CountDownTimerUtil();
            timerUtil4.setCountDownInterval(1000);
            timerUtil4.setTickDelegate(new CountDownTimerUtil.TickDelegate() {
                @Override
                public void onTick(long millisUntilFinished) {
                    btnTask4.setText((millisUntilFinished / 1000) + "s");
                    btnTask4.setClickable(false);
                    btnTask4.setBgColor(getResources().getColor(R.color.grey_txt_ac2));
                }
            });
            timerUtil4.setFinishDelegate(new CountDownTimerUtil.FinishDelegate() {

                @Override
                public void onFinish() {
                    isTime4 = false;
                    makeTaskData();

                }
            });
            timerUtil4.setMillisInFuture(60 * 1000);
            timerUtil4.start();
        }
    }

    /**
     * Reports a finished ad with its type, status and click flag. When the server grants the
     * reward, it bumps the local watch count, starts that task's cooldown, redraws the task rows
     * and refreshes balances.
     */
    private void finishVidoeTask() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/welfareCenter/lookVideo";
        Map<String, String> param = new HashMap<>();

        param.put("userName", UserInfo.getInstance().getUsername());
        param.put("type", "" + adType);
        param.put("status", "" + adStatus);
        param.put("download", "" + adIsDownload);
        OkUtil.postRequest(url, "视频任务", param, new JsonCallback<ResponseBean<TaskVideoBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TaskVideoBeen>> response) {
                try {
                    TaskVideoBeen temp = response.body().getData();
                    if ("true".equals(temp.getIsGet())) {
                        if (adType == 1) {
                            // A non-numeric stored count is reset to "1"; otherwise it is
                            // incremented, so "2" becomes "3".
                            if (StringUtils.isNumeric(taskDayBeen.getLookVideoNum())) {
                                int lookVideoNum = Integer.parseInt(taskDayBeen.getLookVideoNum());
                                taskDayBeen.setLookVideoNum((lookVideoNum + 1) + "");
                            } else {
                                taskDayBeen.setLookVideoNum("1");
                            }
                            makeTime(1);

                        } else if (adType == 2) {
                            if (StringUtils.isNumeric(taskDayBeen.getLookVideoMoreNum())) {
                                int lookVideoMoreNum = Integer.parseInt(taskDayBeen.getLookVideoMoreNum());
                                taskDayBeen.setLookVideoMoreNum("" + (lookVideoMoreNum + 1));
                            } else {
                                taskDayBeen.setLookVideoMoreNum("1");
                            }
                            makeTime(2);
                        }
                        // Must run after makeTime so the row under cooldown keeps the timer's
                        // display.
                        makeTaskData();

                        showCoinDialog(temp.getMsg());
                        queryWalletData(false);
                    } else {
                        ToastUtil.toastShortMessage(temp.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<TaskVideoBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // adStatus is cleared after the request ends, whether it succeeded or not, so
                    // the next onResume does not report the same ad again.
                    adStatus = 0;
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("福利中心" + from);
        // Returning from a video ad resumes this activity; a recorded status of 1 or 2 means an ad
        // finished and triggers the report. On first start adStatus is 0, so nothing is sent.
        if (adStatus == 1 || adStatus == 2) {
            finishVidoeTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("福利中心" + from);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. The timers are cancelled so their callbacks
        // stop touching views after destruction.
        EventBus.getDefault().unregister(this);
        if (timerUtil3 != null) {
            timerUtil3.cancel();
        }
        if (timerUtil4 != null) {
            timerUtil4.cancel();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AppConfigEvent event) {
        String eventCode = event.getCode();
        // Only the "data" code is handled; the event carries the freshly loaded config.
        switch (eventCode) {
            case "data":
                //ac-->获取到各种金币名称的调配数据进行初始化数据
                AppConfigBeen configBeen = event.getBeen();
                initAppConfig(configBeen);
                // The task rows and sign awards are drawn from the config: draw them again now.
                queryTaskData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EditEvent event) {
        Map<String, Object> hashMap = new HashMap<>();
        String eventCode = event.getCode();
        // A "certification" edit event means verification state may have changed elsewhere, so the
        // task state is fetched again to update the certification row.
        if ("certification".equals(eventCode)) {
            queryTaskData();
        }
    }
}
