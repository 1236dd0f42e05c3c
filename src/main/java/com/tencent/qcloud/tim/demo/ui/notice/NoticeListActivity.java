/*
 * Lists announcements from the server page by page and opens a detail screen for the one tapped.
 * queryData handles both pull-to-refresh and load-more. It sets pageNo, sends a GET with paging
 * and user parameters, then replaces or extends dataList and hands it to NoticeAdapter. pageNo and
 * dataList are shared by the SpringView listener, the request callbacks and the click handler, so
 * a click position indexes the same list the adapter shows.
 */
package com.tencent.qcloud.tim.demo.ui.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.ui.notice.adapter.NoticeAdapter;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.NoticeBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends BaseLightActivity {
    private RecyclerView recyclerView;
    private SpringView mSpring;
    private NoticeAdapter adapter;
    private List<NoticeBeen> dataList;
    /**
     * 1-based index of the last page requested; a refresh resets it, and a failed or empty
     * load-more rolls it back.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setStateBgColor(R.color.white, true);
        initView();
        initSpring();
        initRecyclerView();
        // The first load is a refresh with no progress dialog.
        queryData(false, false);
    }

    private void initView() {
        mSpring = findViewById(R.id.m_spring);
        recyclerView = findViewById(R.id.recycler_view);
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
        // Load-more stays off until the first refresh turns the footer on.
        mSpring.setEnableFooter(false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        // dataList is still null here; the list is supplied later through setNewInstance after the
        // first response.
        adapter = new NoticeAdapter(R.layout.item_notice, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.part_empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent=new Intent(NoticeListActivity.this, NoticeDetailsActivty.class);
                // The whole notice is passed as a Serializable under "notice", the key
                // NoticeDetailsActivty reads back.
                intent.putExtra("notice", (Serializable) dataList.get(position));
                startActivity(intent);
            }
        });
    }

    private void queryData(boolean showProgress, boolean isMore) {
        // A load-more before any page has arrived becomes a refresh, since there is no list to
        // append to.
        if (isMore && dataList == null) {
            queryData(showProgress, false);
            return;
        }
        if (showProgress) {
            ProgressUtil.showProgress(this);
        }
        // Example: with pages 1 and 2 shown, load-more asks for pageNo 3 with pageSize 15; a
        // refresh asks for page 1 again and turns the footer back on.
        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "sys/annountCement/getAcList";
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + pageSize);
        params.put("userId", UserInfo.getInstance().getUsername());
        params.put("type", "1");
        OkUtil.getRequets(url, "version", params, new JsonCallback<ResponseBean<CustomListBeen<NoticeBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<NoticeBeen>>> response) {
                try {
                    CustomListBeen<NoticeBeen> bean = response.body().getData();
                    // An empty or missing page on load-more steps pageNo back, for example from 3
                    // to 2, so the next load-more asks for page 3 again instead of skipping it.
                    if (isMore && (bean == null || bean.getRecords() == null || bean.getRecords().isEmpty())) {
                        pageNo--;
                    }
                    if (bean != null) {
                        if (isMore) {
                            // Appending keeps earlier pages, so positions of rows already shown
                            // stay valid for the click handler.
                            dataList.addAll(bean.getRecords());
                        } else {
                            // A refresh replaces the list with the server's records and drops
                            // every earlier page.
                            dataList = bean.getRecords();
                        }
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<NoticeBeen>>> response) {
                super.onError(response);
                if (isMore) {
                    // Same rollback as an empty page, so a failed page is requested again on the
                    // next load-more.
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                    // Runs after success or error alike, so the progress dialog closes and the
                    // spring animation ends after a 1000 ms delay in both cases.
                    mSpring.onFinishFreshAndLoadDelay(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
