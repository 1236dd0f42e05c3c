/*
 * Shows the current user's asset change records as a paged list inside a SpringView
 * pull-to-refresh container. onInit sets up the spring listener and the BillAdapter, then loads
 * the first page. A pull-down refresh resets to page 1 and replaces the list, while a pull-up
 * load-more requests the next page and appends it. The shared fields dataList and pageNo are
 * changed by the HTTP callbacks. The footer is switched off once a load-more returns no records.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.BillAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillFragment extends BaseAcFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_bill;
    }

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    /**
     * Sent to the server as assetCode and passed to the adapter; stays 1 unless the int
     * constructor sets it.
     */
    private int type = 1;
    /**
     * Public no-argument constructor so the system can re-create the fragment; type then stays 1,
     * because the int constructor's value is kept only in the field.
     */
    public BillFragment() {
    }
    private BillAdapter adapter;

    public BillFragment(int type) {
        this.type = type;
    }

    private void initView() {

    }

    @Override
    protected void onInit() {
        // Order matters: the spring listener and adapter must exist before queryData, because its
        // callbacks use both.
        initView();
        initSpring();
        initRecyclerView();
        queryData(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the dataList reference; since a refresh replaces dataList, each
        // update calls setNewInstance so the adapter follows the new list.
        adapter = new BillAdapter(R.layout.item_wallet, dataList,type);
        recyclerView.setAdapter(adapter);
        // The empty layout appears while the list has no items, with its own image and a "no
        // balance details" label.
        adapter.setEmptyView(R.layout.part_empty);
        ImageView iv_empty_img = adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        iv_empty_img.setImageResource(R.mipmap.ic_empty_10);
        TextView tv_empty_name = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        tv_empty_name.setText("暂无余额明细");
        tv_empty_name.setVisibility(View.VISIBLE);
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
        // Footer starts off; the first queryData(false) switches it on.
        mSpring.setEnableFooter(false);
    }

    private List<BillBeen> dataList = new ArrayList<>();
    /**
     * Pages are 1-based, 16 records each.
     */
    private int pageNo = 1;
    private int pageSize = 16;

    /**
     * isMore true appends the next page; false reloads page 1 and replaces the list. For example,
     * two load-mores leave pageNo at 3, and a refresh sets it back to 1.
     */
    public void queryData(boolean isMore) {
        if (isMore) {
            // Incremented before the request; onError undoes it so a retry asks for the same page.
            pageNo += 1;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";

        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("assetCode", ""+type);
        map.put("userName", UserInfo.getInstance().getUsername());
        // Newest records first, ordered by createTime descending.
        map.put("column", "createTime");
        map.put("order", "desc");
        OkUtil.getRequets(url, "获取钱包列表", map, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                try {
                    List<BillBeen> records = response.body().getData().getRecords();
                    if (isMore) {
                        // An empty page means no more data, so disabling the footer stops further
                        // load-more calls.
                        if (records == null || records.size() == 0) {
                            //没数据了
                            mSpring.setEnableFooter(false);
                        } else {
                            dataList.addAll(records);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null record list becomes an empty one, so the empty view shows instead
                        // of stale rows.
                        dataList = records != null ? records : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                super.onError(response);
                if (isMore) {
                    pageNo -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after both success and error, ending the refresh or load-more
                    // animation.
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
