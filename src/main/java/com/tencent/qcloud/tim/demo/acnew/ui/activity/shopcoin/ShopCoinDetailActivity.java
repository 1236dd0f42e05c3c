/*
 * Shows one coin-shop item: a rotating image banner, its coin price, name, stock and an HTML
 * notice, with a button that passes the item on to ShopCoinAccountActivity. The item comes either
 * as a serialized "goods" extra or, when that is missing, from a server lookup by the "id" extra,
 * whose success callback stores it and calls initData. initBanner must run before initData,
 * because it creates the list that initData fills and the banner adapter shares.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.ImageBeen;
import com.tencent.qcloud.tuicore.been.ShopCoinBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyWebView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.transformer.RotateYTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCoinDetailActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_coin_value)
    TextView tvCoinValue;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_method)
    TextView tvMethod;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.btn_ok)
    CommonButton btnOk;
    /**
     * Created empty in initBanner and handed to the banner adapter, so initData can fill it and
     * then give the same list to setDatas.
     */
    List<ImageBeen> bannerEntities;
    @BindView(R.id.iv_method)
    ImageView ivMethod;
    @BindView(R.id.web_view)
    MyWebView webView;
    /**
     * The item on screen and the one forwarded by the button: it is set from the intent in onInit
     * or replaced by the query response.
     */
    private ShopCoinBeen shopCoinBeen;
    private String id;
    @BindView(R.id.tv_stock)
    TextView tvStock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_coin_detail);
    }

    @Override
    protected void onInit() {
        setStateImg(appBackBar);
        // Both extras are read, but the "id" lookup runs only when no "goods" object was passed.
        shopCoinBeen = (ShopCoinBeen) getIntent().getSerializableExtra("goods");
        id = getIntent().getStringExtra("id");
        // The web view and banner are set up first, so that initData can fill them whether it runs
        // now or later from the network callback.
        initWebview();
        initBanner();
        //未传入商品时按id查询详情
        if (shopCoinBeen == null && !StringUtils.isEmptyOrNull(id)) {
            // The screen stays empty until the request returns; its success handler calls
            // initData.
            queryData();
        }
        // If neither extra is usable, no fields are filled and no request is made.
        if (shopCoinBeen != null) {
            initData();
        }
    }

    /**
     * JavaScript is on, small text and a single-column layout squeeze the notice HTML into the
     * narrow view, and scroll bars are hidden.
     */
    private void initWebview() {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setTextSize(WebSettings.TextSize.SMALLER);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setTouchFalse(true);

    }

    private void initData() {
        // The money value is formatted by BokeUtil.valueAfterLabel and then the coin unit text is
        // appended.
        tvCoinValue.setText(BokeUtil.valueAfterLabel(shopCoinBeen.getMoney()) + "金币");
        tvTitle.setText(shopCoinBeen.getName());
        tvHint.setText(shopCoinBeen.getNotice());
        GlideUtil.showImage(shopCoinBeen.getUseMethod(), ivMethod);
        // The same notice string is set as plain text on tvHint and rendered here as UTF-8 HTML
        // with no base URL.
        webView.loadDataWithBaseURL(null, shopCoinBeen.getNotice(), "text/html", "utf-8", null);
        tvStock.setText("库存:" + StringUtils.formatBigNum(shopCoinBeen.getStock()));

        // The image field holds several URLs that getImgUrlArray splits; each URL becomes one
        // banner page, and a null result leaves the banner empty.
        String[] array = BokeUtil.getImgUrlArray(shopCoinBeen.getImage());
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                ImageBeen imageBeen = new ImageBeen();
                imageBeen.setCover(array[i]);
                bannerEntities.add(imageBeen);
            }
        }
        banner.setDatas(bannerEntities);
    }

    private void initBanner() {
        bannerEntities = new ArrayList<>();
        banner.setAdapter(new BannerImageAdapter<ImageBeen>(bannerEntities) {
            @Override
            public void onBindView(BannerImageHolder holder, ImageBeen data, int position, int size) {
                LogUtil.e("ac-->banner-->加载图片：" + data);
                if (!StringUtils.isEmptyOrNull(data.getCover())) {
                    GlideUtil.showImage(data.getCover(), holder.imageView);
                } else if (data.getImgSourceId() != 0) {
                    GlideUtil.showImage(data.getImgSourceId(), holder.imageView);
                }
            }
        }).addBannerLifecycleObserver(this)//添加生命周期观察者
                .setIndicator(new CircleIndicator(this));
        banner.setOnBannerListener(new OnBannerListener<ImageBeen>() {
            @Override
            public void OnBannerClick(ImageBeen data, int position) {
            }
        });
        banner.addBannerLifecycleObserver(this);//添加生命周期观察者
        banner.setPageTransformer(new RotateYTransformer());
    }

    /**
     * Sends whatever shopCoinBeen holds when tapped, which is still null while an id lookup is
     * waiting for its response.
     */
    @OnClick(R.id.btn_ok)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", shopCoinBeen);
                startActivity(ShopCoinAccountActivity.class, bundle);
                break;
        }
    }

    //查询商品详情
    private void queryData() {
        // Sends a GET with the user name and item id and shows a progress dialog that onFinish
        // closes whether the request succeeds or fails.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "shop/shopGoods/queryById";
        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("id", id);
        OkUtil.getRequets(url, "商品详情", map, new JsonCallback<ResponseBean<ShopCoinBeen>>() {

            @Override
            public void onSuccess(Response<ResponseBean<ShopCoinBeen>> response) {
                try {
                    // An exception from a missing body or data field is caught here, so the screen
                    // stays unfilled and the app does not crash.
                    shopCoinBeen = response.body().getData();
                    initData();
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
     * onPageStart here and onPageEnd in onPause use the same label, so the analytics timing covers
     * only the time the page is visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长
        MobclickAgent.onPageStart("金币商城详情");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计时长
        MobclickAgent.onPageEnd("金币商城详情");
    }


}
