/*
 * Shows the current user's asset change log as a paged list, newest first, inside a
 * pull-to-refresh SpringView. onInit sets up the refresh control and the adapter, then loads page
 * 1 behind a progress dialog; pulling down reloads page 1 and pulling up asks for the next page.
 * queryData and its callbacks share pageNo and dataList. A reload resets the page and replaces the
 * list, a load-more appends, an empty page turns the footer off, and a failed load-more steps the
 * page back. When the request ends, the spring animation is stopped and the dialog is closed.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.BillAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.BillBeen;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 账户流水
 */
public class RecordWalletActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    private BillAdapter adapter;
    /**
     * Rows held by the adapter. A reload replaces this reference and a load-more appends to it.
     * Each time, the adapter is pointed at it again with setNewInstance.
     */
    private List<BillBeen> dataList = new ArrayList<>();
    /**
     * One-based page index. It is raised before a load-more request, reset to 1 on any reload, and
     * lowered again if a load-more fails.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per request.
     */
    private int pageSize = 16;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields; they are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_record_wallet);
    }

    @Override
    protected void onInit() {
        initView();
        initSpring();
        initRecyclerView();

        // First load: isResh=true shows the blocking progress dialog, and isMore=false requests
        // page 1.
        queryData(true, false);
    }

    /**
     * 设置RecyclerView
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts on the same list object as dataList.
        adapter = new BillAdapter(R.layout.item_wallet, dataList);
        recyclerView.setAdapter(adapter);
        // Shown by the adapter while the list has no rows.
        adapter.setEmptyView(R.layout.part_empty);
    }

    /**
     * 设置刷新控件
     */
    private void initSpring() {
        mSpring.setType(SpringView.Type.FOLLOW);
        // A pull-down reloads page 1 without the progress dialog; a pull-up fetches the next page.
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
        // The footer stays off until queryData first runs a reload, which turns it on.
        mSpring.setEnableFooter(false);
    }

    /**
     * 查询数据
     */
    public void queryData(boolean isResh, boolean isMore) {
        if (isResh) {
            ProgressUtil.showProgress(this);
        }
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            // Turned back on at every reload, because an earlier empty page may have switched it
            // off.
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "asset/assetUserChangeLog/list";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("userName", UserInfo.getInstance().getUsername());
        // Fixed filter and sort: asset code "1", ordered by createTime descending.
        params.put("assetCode", "1");
        params.put("column", "createTime");
        params.put("order", "desc");

        OkUtil.getRequets(url, "获取钱包列表", params, new JsonCallback<ResponseBean<CustomListBeen<BillBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<BillBeen>>> response) {
                try {
                    // A missing body or data throws here; the catch prints it and leaves the list
                    // unchanged.
                    List<BillBeen> list = response.body().getData().getRecords();
                    if (isMore) {
                        // An empty page ends paging; pageNo stays on that empty page until the
                        // next reload resets it.
                        if (list == null || list.size() == 0) {
                            mSpring.setEnableFooter(false);
                        } else {
                            dataList.addAll(list);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null record list on reload becomes an empty list, so the empty view
                        // shows instead of stale rows.
                        dataList = list != null ? list : new ArrayList<>();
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
                if (isMore) {
                    // Undoes the increment so the next pull-up asks for the same page again.
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after both success and error, so the pull animation and the dialog are
                    // always cleared; closing is attempted even when no dialog was shown.
                    mSpring.onFinishFreshAndLoad();
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {

    }

}
