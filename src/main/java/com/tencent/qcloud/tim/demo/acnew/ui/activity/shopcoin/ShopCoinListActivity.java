/*
 * Coin-shop home screen: it shows the user's coin balance, a flipping ticker of recent coin-log
 * records, and a two-column grid of goods loaded page by page. Pull-to-refresh calls refresh,
 * which reloads the balance and page 1, and the footer's load-more reloads the balance and fetches
 * the next page. pageNo and dataList are shared between the request callbacks, and dataList is
 * also the list backing the grid adapter. onInit builds the flipper, spring view and adapter
 * before any request starts, because the callbacks use them. Tapping a goods cell opens
 * ShopCoinDetailActivity with that item.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.FlipperAdapter;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.ShopCoinAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.ShopCoinBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.WalletInfoBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.DisplayUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.MyAdapterViewFlipper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCoinListActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_coin_name)
    TextView tvCoinName;
    @BindView(R.id.tv_coin_value)
    TextView tvCoinValue;
    @BindView(R.id.btn_record)
    CommonButton btnRecord;
    @BindView(R.id.tv_hot_conversion)
    TextView tvHotConversion;
    @BindView(R.id.avf)
    MyAdapterViewFlipper avf;
    @BindView(R.id.rl_my_coin)
    RelativeLayout rlMyCoin;
    private FlipperAdapter flipperAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    /**
     * Starts empty for the flipper adapter and is replaced by the ticker response.
     */
    private List<BillBeen> noticeList = new ArrayList<>();
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    private ShopCoinAdapter adapter;
    private String from;
    /**
     * Replaced on each page-1 load and appended on load-more, and passed to the adapter again each
     * time, so item clicks index the same list the grid shows.
     */
    private List<ShopCoinBeen> dataList = new ArrayList<>();
    /**
     * pageNo is the last page requested, starting at 1, with 16 goods per page.
     */
    private int pageNo = 1, pageSize = 16;
    /**
     * Wallet response keyed by integer; only the entry under key 2 is read, for the coin balance.
     */
    private Map<Integer, WalletInfoBeen> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_shop_coin);
    }

    @Override
    protected void onInit() {
        // The "from" extra is kept only to tag the analytics page name.
        setStateBgColor(R.color.orange_ac2, false);
        from = getIntent().getStringExtra("from");
        initFlipper();
        initView();
        initSpring();
        initRecyclerView();
        // Shows the progress dialog only for this first load; pull gestures use the spring header
        // instead.
        refresh(true, false);
        queryMarqueeData();
    }

    private void initView() {
        // The bar starts fully transparent and becomes opaque as the page scrolls.
        appBackBar.getBackground().mutate().setAlpha(0);
        appBackBar.setOnBarEndTextClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "ShopCoinListActivity");
                // The bar's end text opens WelfareCenterActivity and tells it which screen it came
                // from.
                startActivity(WelfareCenterActivity.class, bundle);
            }
        });
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Alpha grows linearly over the first 180 dp of scroll, using integer math. For
                // example, with 180 dp at 540 px, scrollY 270 gives 255*270/540 = 127, and
                // anything past 540 gives 255.
                int alphaPart = DisplayUtil.dp2px(ShopCoinListActivity.this, 180);
                if (scrollY > alphaPart) {
                    appBackBar.getBackground().mutate().setAlpha(255);
                } else {
                    appBackBar.getBackground().mutate().setAlpha(255 * scrollY / alphaPart);

                }

            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is off, so the outer NestedScrollView does the scrolling and the grid
        // is laid out at full height.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ShopCoinAdapter(R.layout.item_shop_coin, dataList);
        recyclerView.setAdapter(adapter);
        // The empty layout shows when the grid has no items, such as after a page-1 response with
        // no records.
        adapter.setEmptyView(R.layout.part_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("goods", dataList.get(position));
                startActivity(ShopCoinDetailActivity.class, bundle);
            }
        });

    }

    private void initSpring() {
        // The footer starts disabled. queryData turns it on for each page-1 load, and an empty
        // load-more page turns it off again.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh(false, false);
            }

            @Override
            public void onLoadmore() {
                // Load-more also triggers a wallet request, because refresh always sends both.
                refresh(false, true);
            }
        });
        mSpring.setEnableFooter(false);
    }

    private void initFlipper() {
        flipperAdapter = new FlipperAdapter(noticeList, this);
        avf.setAdapter(flipperAdapter);
    }

    @OnClick(R.id.btn_record)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_record:
                startActivity(ShopCoinRecordActivity.class);
                break;
        }
    }

    //刷新
    public void refresh(boolean isProgress, boolean isLoadMore) {
        // Both requests close the progress dialog and end the spring animation in onFinish, so
        // whichever finishes first does so.
        queryWalletData(isProgress);
        queryData(isProgress, isLoadMore);
    }

    //获取钱包信息
    public void queryWalletData(boolean isProgress) {
        // Only the wallet request sends the user name; the coin value comes from the money string
        // of entry 2.
        if (isProgress) ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "asset/assetUser/queryAssetUser";
        Map<String, String> map = new HashMap<>();
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "获取钱包信息", map, new JsonCallback<ResponseBean<Map<Integer, WalletInfoBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<Map<Integer, WalletInfoBeen>>> response) {
                try {
                    data = response.body().getData();
                    WalletInfoBeen wallet = data.get(2);
                    if (wallet != null) {
                        // The money string is parsed as a double and cast to long, which drops the
                        // fraction: "1234.99" shows as 1234. A non-numeric value throws and is
                        // caught below.
                        Double d = Double.parseDouble(wallet.getAssetUser().getMoney());
                        long l = (long) (d + 0);
                        tvCoinValue.setText(l + "");
                    }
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
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取跑马灯
    public void queryMarqueeData() {
        // Always asks for the 20 newest log entries of asset code 1 and change type 103, sorted by
        // createTime in descending order; the server defines these codes.
        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "1");
        map.put("pageSize", "20");
        map.put("assetCode", "1");
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("changeType", "103");
        map.put("column", "createTime");
        map.put("order", "desc");
        OkUtil.getRequets(url, "获取钱包列表", map, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                try {
                    List<BillBeen> records = response.body().getData().getRecords();
                    // The field is replaced rather than filled, so the flipper adapter is given
                    // the new list before it is notified.
                    noticeList = records;
                    flipperAdapter.setData(noticeList);
                    flipperAdapter.notifyDataSetChanged();
                    // A null or empty result hides the flipper, and any later result shows it
                    // again.
                    if (noticeList == null || noticeList.size() == 0) {
                        avf.setVisibility(View.GONE);
                    } else {
                        avf.setVisibility(View.VISIBLE);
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

    //查询商品列表
    public void queryData(boolean isProgress, boolean isLoadMore) {
        // Load-more moves to the next page; any other call restarts at page 1 and re-enables the
        // footer that an earlier empty page turned off.
        if (isProgress) ProgressUtil.showProgress(this);
        //处理pageNo pageSize
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
            //刷新时恢复加载更多
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "shop/shopGoods/list";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "列表", map, new JsonCallback<ResponseBean<CustomListBeen<ShopCoinBeen>>>() {

            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<ShopCoinBeen>>> response) {
                try {
                    // On load-more an empty page only disables the footer and shows a toast,
                    // leaving the list as it is. A non-empty page is appended to dataList.
                    List<ShopCoinBeen> records = response.body().getData().getRecords();
                    //加载更多
                    if (isLoadMore) {
                        if (records == null || records.size() == 0) {
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            dataList.addAll(records);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A page-1 response replaces the whole list, and a null records value
                        // becomes an empty list, so the empty view shows.
                        dataList = records != null ? records : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<ShopCoinBeen>>> response) {
                super.onError(response);
                // Undoing the increment makes a retry ask for the same page. For example, with
                // pages 1 and 2 loaded, a failed request for page 3 resets pageNo to 2, so the
                // next load-more asks for 3 again.
                if (isLoadMore) pageNo--;
            }

            @Override
            public void onFinish() {
                // Runs after success or error, so the progress dialog and spring animation always
                // end once the list request finishes.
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
     * The analytics label has the "from" extra appended by string concatenation, so each entry
     * point is counted as its own page, and a missing extra adds the text null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计时长
        MobclickAgent.onPageStart("金币商城列表" + from);
    }

    /**
     * Ends the timing started in onResume with the same label.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计时长
        MobclickAgent.onPageEnd("金币商城列表" + from);
    }
}
