/*
 * Shows the current user's shop purchase records as a paged list with pull-to-refresh and
 * load-more, and opens a detail screen when a record is tapped. onInit sets up the spring layout
 * and the adapter, then loads page 1. Both spring callbacks call queryData, which adjusts pageNo,
 * requests one page of pageSize records for the logged-in user name, and either replaces or
 * extends dataList. The adapter and the click handler share dataList, so a tap reads the record
 * from the list last handed to the adapter.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.ShopCoinRecordAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.ShopCoinBillBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCoinRecordActivity extends BaseAcActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;

    private ShopCoinRecordAdapter adapter;
    /**
     * A refresh replaces this list with the response list, and load-more appends to it. The
     * adapter is pointed at it again after each change.
     */
    private List<ShopCoinBillBeen> dataList = new ArrayList<>();
    private int pageNo = 1;//第几页
    /**
     * This value is sent unchanged with every request. Load-more does not compare the returned
     * count against it, so only an empty page stops paging.
     */
    private int pageSize = 16;//每页显示条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_record_shop_coin);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        initView();
        initSpring();
        initRecyclerView();
        // The first load takes the refresh path, so pageNo starts at 1 and the list is replaced
        // rather than appended.
        queryData(false, false);
    }

    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                queryData(false, false);
            }

            @Override
            public void onLoadmore() {
                queryData(false, true);
            }
        });
        // The footer starts disabled so load-more cannot fire before the first page arrives. The
        // refresh branch of queryData turns it back on.
        mSpring.setEnableFooter(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ShopCoinRecordAdapter(R.layout.item_shop_coin_record, dataList);
        recyclerView.setAdapter(adapter);
        // The adapter shows this view while its data is empty, for example after a refresh returns
        // no records.
        adapter.setEmptyView(R.layout.part_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The record travels under the key bill. The from value equals
                // ShopCoinRecordDetailActivity.FROM_SHOP_COIN_RECORD_ACTIVITY, so records opened
                // from here never trigger the detail screen's delayed re-query.
                bundle.putSerializable("bill", (Serializable) dataList.get(position));
                bundle.putString("from", "ShopCoinRecordActivity");
                startActivity(ShopCoinRecordDetailActivity.class, bundle);
            }
        });
    }

    private void initView() {

    }

    /**
     * isShow only decides whether a progress dialog opens; every call in this class passes false,
     * but onFinish closes the dialog either way. isMore chooses between appending the next page
     * and reloading from page 1.
     */
    public void queryData(boolean isShow, final boolean isMore) {
        if (isShow) {
            ProgressUtil.showProgress(this);
        }
        // Load-more advances the page, for example from 2 to 3. Refresh returns to page 1 and
        // re-enables the footer. pageNo changes before the request is sent, and a failed load-more
        // steps it back.
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "shop/shopGoodsBuyLog/list";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "列表", map, new JsonCallback<ResponseBean<CustomListBeen<ShopCoinBillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<ShopCoinBillBeen>>> response) {
                try {
                    // Any exception here, such as a missing body or data object, is caught below,
                    // and a failed load-more then rolls pageNo back.
                    List<ShopCoinBillBeen> list = response.body().getData().getRecords();
                    if (isMore) {
                        // An empty load-more disables the footer but leaves pageNo advanced. For
                        // example, after 16 records on page 1, an empty page 2 leaves pageNo at 2
                        // until the next refresh resets it.
                        if (list == null || list.size() == 0) {
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            dataList.addAll(list);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A refresh swaps in the server's list itself, or a new empty list when
                        // none came back, which lets the empty view appear.
                        dataList = list != null ? list : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isMore) {
                        pageNo--;
                    }
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<ShopCoinBillBeen>>> response) {
                // A failed refresh needs no rollback because pageNo was already reset to 1, and
                // the previous rows stay on screen.
                super.onError(response);
                if (isMore) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // This runs after both success and error, so the spring header or footer stops
                // spinning. Exceptions from closing are printed and not rethrown.
                try {
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
