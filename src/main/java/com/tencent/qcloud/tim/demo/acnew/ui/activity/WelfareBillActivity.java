/*
 * Shows the user's coin count and balance above two tabbed bill lists. onInit sets the status bar,
 * builds a ViewPager holding two BillFragment pages, requests the asset summary, and then picks
 * the starting tab from the "page" intent extra. The summary request shows a progress dialog
 * before sending and closes it in onFinish, whether the request succeeded or failed.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.BillFragment;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.WalletInfoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述:福利账单
 **/
public class WelfareBillActivity extends BaseAcActivity {


    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.tv_money_name)
    TextView tvMoneyName;
    @BindView(R.id.tv_money_vale)
    TextView tvMoneyVale;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    private CommonPageAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();
    Fragment coinFragment;
    Fragment moneyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_welfare_bill);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        initView();
        initViewPage();
        queryWalletData();
        // This runs after initViewPage because ViewPager ignores setCurrentItem until it has an
        // adapter. With "page" at 0, the default, the first tab opens (BillFragment(2)); with 1,
        // the second tab opens.
        int page = getIntent().getIntExtra("page", 0);
        viewpager.setCurrentItem(page);

    }

    private void initView() {
        appBackBar.setOnBarLastImageViewClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {

            }
        });
    }

    private void initViewPage() {
        // The numbers passed to BillFragment, 2 and then 1, match the keys queryWalletData reads
        // for coins and balance; the order of the fragments list sets the tab order, so coins come
        // first.
        coinFragment = new BillFragment(2);
        moneyFragment = new BillFragment(1);

        fragments.add(coinFragment);
        fragments.add(moneyFragment);

        // Tab titles come from the money_array resource and pair with the fragments by position.
        final List<String> strings = Arrays.asList(getResources().getStringArray(R.array.money_array));
        adapter = new CommonPageAdapter(this, getSupportFragmentManager(), fragments, strings);
        viewpager.setAdapter(adapter);
        // An offscreen limit equal to the number of titles keeps every page's fragment alive while
        // tabs are switched.
        viewpager.setOffscreenPageLimit(strings.size());
        // setupWithViewPager makes the tabs follow the pager and take their titles from its
        // adapter.
        tlTab.setupWithViewPager(viewpager);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Last summary, keyed by number: key 1 holds the balance and its unit, key 2 the coin amount.
     */
    private Map<Integer, WalletInfoBeen> data;

    /**
     * 查询钱包信息
     */
    public void queryWalletData() {
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/assetUser/queryAssetUser";
        Map<String, String> params = new HashMap<>();

        params.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "获取钱包信息", params, new JsonCallback<ResponseBean<Map<Integer, WalletInfoBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                try {
                    // Key 1 fills the balance and a label with its unit, so a unit X gives
                    // "我的余额（X)". Key 2's amount is truncated, so "12.9" shows 12. A throw at any
                    // step leaves the views after it unchanged.
                    data = response.body().getData();
                    tvMoneyVale.setText(data.get(1).getAssetUser().getMoney());
                    tvMoneyName.setText("我的余额（" + data.get(1).getAssetUser().getAssetUnit() + ")");
                    tvCoin.setText(data.get(2).getAssetUser().getMoney());
                    long money1 = (long) (Double.parseDouble(data.get(2).getAssetUser().getMoney()));
                    tvCoin.setText("" + money1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the progress dialog shown at the start always
                // gets closed.
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
