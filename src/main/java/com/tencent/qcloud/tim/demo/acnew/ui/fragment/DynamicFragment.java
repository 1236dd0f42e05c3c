/*
 * Lists one user's posts with pull-to-refresh and load-more. onInit registers for events, sets up
 * the list and loads page 1. queryData records a page as current only when it succeeds, so a
 * failed load-more leaves pageNo unchanged. Child taps on a row either open the video player or,
 * after a confirm dialog, delete the post on the server and drop it from the list. A
 * DynamicFragmentEvent updates one row's like or comment count by position, so that position must
 * still match the list the sender saw.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicDetailActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.DynamicAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.DynamicFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.CommonVideoActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A user's moments, newest first, paged: a tap opens the post (data + position), the video cover
 * plays it, and on one's own list a post can be deleted. The detail screen's "like" and "comment"
 * events update the row at their position.
 */
public class DynamicFragment extends BaseAcFragment {
    /**
     * The user whose posts are listed. Compared with the logged-in user, it also decides whether
     * rows offer delete.
     */
    private String username;
    private SpringView mSpring;
    private DynamicAdapter adapter;
    /**
     * Backs the adapter directly. Every change to it is followed by a notify call.
     */
    private List<ExploreDongtaiBean> dataList = new ArrayList<>();
    /**
     * The last page loaded successfully. It changes only in onSuccess.
     */
    private int pageNo = 1;
    /**
     * Also the test for whether more pages exist: only a full page of 16 keeps load-more enabled.
     */
    private final int pageSize = 16;

    /**
     * Leaves username null. Only the other constructor sets it.
     */
    public DynamicFragment() {
    }

    public DynamicFragment(String from, String username) {
        this.username = username;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
        mSpring = rootView.findViewById(R.id.m_spring);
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
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DynamicAdapter(getActivity(), R.layout.item_dynamic, dataList);
        // Set once here from the username given at construction. It is not recomputed if the
        // logged-in user changes later.
        adapter.setSelf(TextUtils.equals(username, UserInfo.getInstance().getUsername()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.part_empty);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", dataList.get(position));
            bundle.putInt("position", position);
            startActivity(DynamicDetailActivity.class, bundle);
        });
        // Only these two child ids reach the child listener, so any id other than the video cover
        // there is the delete button.
        adapter.addChildClickViewIds(R.id.dongtai_videos, R.id.tv_delete);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Read before the dialog opens, so the delete acts on this post even if the list
            // shifts while the dialog is showing.
            ExploreDongtaiBean bean = dataList.get(position);
            if (view.getId() == R.id.dongtai_videos) {
                Intent intent = new Intent(getContext(), CommonVideoActivity.class);
                intent.putExtra("url", bean.getVideo());
                intent.putExtra("imgUrl", bean.getVideoImg());
                startActivity(intent);
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getContext(), true);
                dialog.show();
                dialog.setMessage("确认要删除吗？");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        delete(bean);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        queryData(false);
    }

    private void queryData(boolean isMore) {
        // The page is computed but not stored yet. E.g. a load-more from page 2 asks for page 3,
        // and pageNo becomes 3 only when the answer arrives.
        int page = isMore ? pageNo + 1 : 1;
        Map<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("pageNo", "" + page);
        params.put("pageSize", "" + pageSize);
        OkUtil.getRequets(ApiConstant.getApi() + "im/getpylist", "动态列表", params, new JsonCallback<ResponseBean<CustomListBeen<ExploreDongtaiBean>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<ExploreDongtaiBean>>> response) {
                List<ExploreDongtaiBean> list = response.body().getData().getRecords();
                pageNo = page;
                // A refresh replaces the list; a load-more appends to it.
                if (!isMore) dataList.clear();
                dataList.addAll(list);
                // A short page marks the end. E.g. 16 records keep the footer, while 9 hide it
                // until a later refresh returns a full page.
                mSpring.setEnableFooter(list.size() == pageSize);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, so the header or footer always closes.
                mSpring.onFinishFreshAndLoad();
            }
        });
    }

    private void delete(ExploreDongtaiBean bean) {
        Map<String, String> map = new HashMap<>();
        map.put("id", bean.getId());
        map.put("userName", UserInfo.getInstance().getUsername());
        // The id and user are sent as a JSON body. The data in the server's reply is shown as the
        // toast text.
        OkUtil.postRequest(ApiConstant.getApi() + "im/deletepy", "删除动态", null, new Gson().toJson(map), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                ToastUtil.toastShortMessage(response.body().getData() + "");
                // Removed by object rather than by index, so the right post goes even if rows
                // moved after the tap.
                dataList.remove(bean);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicFragmentEvent event) {
        int position = event.getPosition();
        // Events for positions outside the current list, e.g. after a refresh shrank it, are
        // ignored.
        if (position < 0 || position >= dataList.size()) return;
        ExploreDongtaiBean bean = dataList.get(position);
        if ("like".equals(event.getCode())) {
            bean.setLikeCnt(event.getNum());
            bean.setLikeId(event.getLikeId());
            // The payload lets the adapter rebind only the changed part of the row instead of the
            // whole item.
            adapter.notifyItemChanged(position, "like");
        } else if ("comment".equals(event.getCode())) {
            bean.setCommentsCnt(event.getNum());
            adapter.notifyItemChanged(position, "comment");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onInit. The fragment keeps receiving events until it is
        // destroyed, even while hidden.
        EventBus.getDefault().unregister(this);
    }
}
