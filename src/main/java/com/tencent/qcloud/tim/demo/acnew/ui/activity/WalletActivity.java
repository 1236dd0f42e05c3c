/*
 * Shows the signed-in user's wallet: a balance, a coin count with its converted value, and a paged
 * list of balance changes. onInit sets up the header rule link, the pull-to-refresh container and
 * the list. It then sends two separate GET requests: one for the asset summary and one for page 1
 * of the change log. queryData and its callbacks share pageNo and dataList: a refresh resets to
 * page 1 and replaces the list, while a load-more moves to the next page and appends. Both
 * requests end by calling onFinishFreshAndLoad, so the spring indicator stops after each reply.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.BillAdapter;
import com.tencent.qcloud.tim.demo.profile.WebViewActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.WalletInfoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.H5Event;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述:我的钱包
 **/
public class WalletActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    /**
     * Adapter built over dataList; after each fetch it is handed the current list again through
     * setNewInstance.
     */
    private BillAdapter adapter;

    /**
     * Rows shown in the list; a refresh swaps in the server's records list, and a load-more
     * appends to whichever list is current at that moment.
     */
    private List<BillBeen> dataList = new ArrayList<>();
    /**
     * Page last requested, starting at 1; queryData moves it before sending, and onError steps it
     * back when a load-more fails.
     */
    private int pageNo = 1;
    private int pageSize = 16;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_wallet);
    }

    @Override
    protected void onInit() {
        initView();
        initSpring();
        initRecyclerView();
        // BokeUtil is asked for the app config only when AppConfigData holds none; the rule link
        // in initView reads AppConfigData at click time, so a config that arrives later is still
        // used.
        if (AppConfigData.getConfig() == null) {
            BokeUtil.getAppConfig(false);
        }
        // The summary and the first page are requested without waiting on each other, so their
        // replies can arrive in either order.
        queryWalletData();
        queryData(false);
    }

    private void initView() {

        // Tapping the bar's end text opens the wallet rules page in WebViewActivity through the
        // "url" and "title" extras; the URL comes from the app config when one is present and from
        // a fixed address otherwise.
        appBackBar.setOnBarEndTextClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                AppConfigBeen appConfigBeen;
                appConfigBeen = AppConfigData.getConfig();

                String url;
                if (appConfigBeen != null) {
                    url = appConfigBeen.getH5_QIANBAOGUIZE();
                } else {
                    url = "http://app.example/h5/qianbaoguize.html";
                }
                Intent intent = new Intent(WalletActivity.this, WebViewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "规则");
                startActivity(intent);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BillAdapter(R.layout.item_wallet, dataList);
        recyclerView.setAdapter(adapter);
        // The empty view shows only while the adapter has no rows; its image and text are set once
        // here and reused.
        adapter.setEmptyView(R.layout.part_empty);
        TextView textView = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        ImageView iv = adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        iv.setImageResource(R.mipmap.ic_empty_10);
        textView.setText("暂无余额明细");
        textView.setVisibility(View.VISIBLE);
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false);
            }

            @Override
            public void onLoadmore() {
                queryData(true);
            }
        });
        // The footer starts disabled; each refresh in queryData turns it back on, and a load-more
        // that returns no records turns it off again, which ends paging.
        mSpring.setEnableFooter(false);
    }

    /**
     * The generated view binding routes only the withdraw text's clicks here, and those open
     * WithdrawActivity.
     */
    @OnClick({R.id.tv_withdraw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_withdraw:
                startActivity(WithdrawActivity.class);
                break;
        }
    }

    /**
     * Last asset summary, keyed by number: key 1 is read for the balance and its unit, key 2 for
     * the coin amount and its conversion ratio.
     */
    private Map<Integer, WalletInfoBeen> data;

    /**
     * 查询钱包信息
     */
    public void queryWalletData() {

        String url = ApiConstant.getApi() + "asset/assetUser/queryAssetUser";
        Map<String, String> params = new HashMap<>();

        params.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "获取钱包信息", params, new JsonCallback<ResponseBean<Map<Integer, WalletInfoBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                try {
                    // All reads below share one try block: a missing key, a null field or an
                    // unparsable number throws, and any text already set before that point stays
                    // as it is.
                    data = response.body().getData();
                    tvMoney.setText(data.get(1).getAssetUser().getMoney());
                    tvUnit.setText(data.get(1).getAssetUser().getAssetUnit());
                    tvCoin.setText(data.get(2).getAssetUser().getMoney());
                    // The coins' value in balance terms is the coin amount times the ratio; for
                    // example, 250 coins at a ratio of 0.02 give about 5.
                    double money = Double.parseDouble(data.get(2).getAssetUser().getMoney())
                            * Double.parseDouble(data.get(2).getAssetType().getConvertRatio());
                    LogUtil.e("ac-->money:" + money);
                    DecimalFormat df = new DecimalFormat("0.00");

                    BigDecimal setScale = new BigDecimal(money).setScale(2, BigDecimal.ROUND_DOWN);
                    tvExchange.setText("" + setScale.floatValue());
                    // Shown to two decimals with trailing zeros stripped: 1.5 shows "1.5", 100.0
                    // shows "100", and 510 × 0.01 (5.1000000000000005 as a double) shows "5.1".
                    tvExchange.setText("" + subZeroAndDot(df.format(money)));


                    // The coin count is truncated to a whole number, not rounded: "12.9" shows 12.
                    long money1 = (long) (Double.parseDouble(data.get(2).getAssetUser().getMoney()));
                    tvCoin.setText("" + money1);

                    // The balance is shown with exactly two decimals: "3.456" becomes "3.46" and
                    // "7" becomes "7.00".
                    double v1 = Double.parseDouble(data.get(1).getAssetUser().getMoney());
                    tvMoney.setText(df.format(v1));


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
                super.onFinish();
                try {
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * 查询余额明细列表
     */
    public void queryData(boolean isMore) {

        // A load-more asks for the next page, so with pages 1 and 2 loaded it requests 3. A
        // refresh goes back to page 1 and re-enables the footer so that paging can resume.
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }

        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";
        Map<String, String> params = new HashMap<>();

        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        // Only asset code 1 is listed, newest first by createTime, pageSize rows per page.
        params.put("assetCode", "1");
        params.put("userName", UserInfo.getInstance().getUsername());
        params.put("column", "createTime");
        params.put("order", "desc");
        OkUtil.getRequets(url, "获取钱包列表", params, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                try {
                    CustomListBeen<BillBeen> data = response.body().getData();
                    List<BillBeen> records = data.getRecords();
                    // On a load-more, an empty or null page disables the footer and leaves the
                    // list unchanged, while a non-empty page is appended.
                    if (isMore) {//上拉加载更多
                        if (records == null || records.size() == 0) {
                            mSpring.setEnableFooter(false);
                        } else {
                            dataList.addAll(records);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A refresh replaces the list outright, with an empty list standing in for
                        // null records so that the adapter shows its empty view.
                        dataList = records != null ? records : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                super.onError(response);
                // Stepping back makes the next load-more ask for the same page again: with pages 1
                // and 2 loaded, a failed request for page 3 leaves pageNo at 2.
                if (isMore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }


    //去掉字符串的小数点0
    public static String subZeroAndDot(String s) {
        // Trimming happens only when a dot appears after the first character, so "500" keeps its
        // zeros; "2.50" becomes "2.5", and "3.00" becomes "3." and then "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Receives H5Event posts on the main thread and takes no action on them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(H5Event event) {

    }
}
