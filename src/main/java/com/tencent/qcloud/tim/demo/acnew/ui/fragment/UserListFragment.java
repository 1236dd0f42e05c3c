/*
 * Shows a paged list of users tied to one username, either the users it follows or its fans as
 * chosen by type, and lets the viewer open a profile or follow and unfollow from each row. onInit
 * registers for events, sets up the pull-to-refresh container and the adapter, then loads page 1.
 * Refresh and load-more both go through queryData, which tracks pageNo and turns the footer on or
 * off. dataList is shared by the adapter, the click handlers, the follow requests and the
 * GlobalEvent handler, which all change its isFocus flags and redraw. The EventBus registration
 * made in onInit is removed in onDestroy.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.UserListAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuikit.tuichat.bean.UserAttentionFansBeen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListFragment extends BaseAcFragment {

    /**
     * Assigned by UserListFragment_ViewBinding from the inflated layout.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    private UserListAdapter adapter;
    /**
     * 1-based page to request; queryData resets it to 1 on refresh and raises it on load-more.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page, sent as the pageSize parameter.
     */
    private int pageSize = 16;

    /**
     * Whose list is shown; sent as userName and compared with the logged-in user to pick the
     * empty-state text.
     */
    private String username;
    // 1为关注列表，2为粉丝列表
    private int type;

    /**
     * Backing list of the adapter; queryData swaps in a new list on refresh, so handlers read the
     * field each time instead of keeping a reference.
     */
    private List<UserAttentionFansBeen> dataList = new ArrayList<>();

    /**
     * Both values stay fixed for the fragment's life; only type 1 or 2 gives the empty view any
     * text.
     */
    public UserListFragment(String username, int type) {
        this.username = username;
        this.type = type;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_user_list;
    }

    @Override
    protected void onInit() {
        // Registered before the first load so follow and unfollow events posted elsewhere update
        // the rows.
        EventBus.getDefault().register(this);
        initView();

        // The spring must be set up before queryData, which calls setEnableFooter on it straight
        // away.
        initSpring();
        initRecyclerView();
        // First load: page 1, no progress dialog.
        queryData(false, false);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter gets dataList itself, so rows and dataList positions line up.
        adapter = new UserListAdapter(R.layout.item_user_list, dataList);
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.part_empty);
        TextView tvName = adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        ImageView imgEmpty = adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);
        imgEmpty.setImageResource(R.mipmap.ic_empty_7);
        CommonButton btnEmpty = adapter.getEmptyLayout().findViewById(R.id.btn_empty);
        // Own follow list: the empty state also offers a button that posts tab_video to the main
        // activity and closes this screen.
        if (type == 1 && UserInfo.getInstance().getUsername().equals(username)) {
            tvName.setText("暂无关注用户，去短视频看看吧");
            tvName.setVisibility(View.VISIBLE);
            btnEmpty.setText("去看看");
            btnEmpty.setVisibility(View.VISIBLE);
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new MainActivityEvent("tab_video"));
                    getActivity().finish();
                }
            });
        }
        // Someone else's follow list gets text only, and a fans list its own text. For type 1 with
        // the user's own name both branches miss, so the text set above stays.
        if (type == 1 && !UserInfo.getInstance().getUsername().equals(username)) {
            tvName.setText("暂无关注用户");
            tvName.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            tvName.setText("暂无粉丝");
            tvName.setVisibility(View.VISIBLE);
        }
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Position indexes dataList, which is the list the adapter draws.
                bundle.putString("username", dataList.get(position).getUserName());
                startActivity(UserHomeActivity.class, bundle);
            }
        });
        adapter.addChildClickViewIds(R.id.btn_attention);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // isFocus is a string; only exactly "true" counts as followed, and any other
                // value, null included, sends a follow request.
                if ("true".equals(dataList.get(position).getIsFocus())) {
                    deleteAttention(position);
                } else {
                    netAttention(position);
                }
            }
        });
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
        // Footer starts off; queryData turns it on each time page 1 is requested.
        mSpring.setEnableFooter(false);
    }

    /**
     * isShow adds a progress dialog; isMore appends the next page instead of reloading from page
     * 1.
     */
    public void queryData(boolean isShow, boolean isMore) {
        if (isShow) {
            ProgressUtil.showProgress(getContext());
        }
        if (isMore) {
            // Example: after page 1, load-more asks for pageNo=2; if that fails, onError steps
            // back to 1, so the next try asks for page 2 again.
            pageNo++;
        } else {
            pageNo = 1;
            // A refresh re-enables load-more that an earlier empty page switched off.
            mSpring.setEnableFooter(true);
        }
        String url = ApiConstant.getApi() + "video/focus/queryFocusList";
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        map.put("userName", username);
        map.put("type", "" + type);
        OkUtil.getRequets(url, "列表", map, new JsonCallback<ResponseBean<CustomListBeen<UserAttentionFansBeen>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<UserAttentionFansBeen>>> response) {
                try {
                    List<UserAttentionFansBeen> records = response.body().getData().getRecords();
                    if (isMore) {
                        // An empty or missing next page ends paging: footer off and a toast, while
                        // pageNo keeps the raised value.
                        if (records == null || records.size() == 0) {
                            mSpring.setEnableFooter(false);
                            ToastUtil.toastShortMessage("没有更多了~");
                        } else {
                            // New rows are appended to the list already on screen, then the whole
                            // list is redrawn.
                            dataList.addAll(records);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A page without records leaves an empty list: the follow events loop
                        // over it.
                        dataList = records == null ? new ArrayList<>() : records;
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // A response without body or data is only logged and the list stays as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<UserAttentionFansBeen>>> response) {
                super.onError(response);
                // Undo the raise for a failed load-more; the pageNo > 1 check keeps it from
                // dropping below 1.
                if (isMore && pageNo > 1) {
                    pageNo--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    // Runs after success or error; closes the dialog even when none was shown and
                    // stops the spring's refresh or load animation.
                    ProgressUtil.closeProgress();
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消关注
     */
    private void deleteAttention(int position) {
        // refId is the row's user and userName the logged-in user, sent as parameters of a DELETE
        // request.
        String url = ApiConstant.getApi() + "video/focus/deleteByUserName";
        Map<String, String> map = new HashMap<>();
        map.put("refId", dataList.get(position).getUserName());
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.deleteRequest(url, "取消关注", map, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getData());
                    // Only the clicked row's flag changes, so its button flips back to follow
                    // after the redraw.
                    dataList.get(position).setIsFocus("false");
                    adapter.setNewInstance(dataList);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void netAttention(int position) {
        // Same two fields as deleteAttention, but sent as the JSON body of a POST.
        String url = ApiConstant.getApi() + "video/focus/add";
        Map<String, String> map = new HashMap<>();
        map.put("refId", dataList.get(position).getUserName());
        map.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "关注", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                ToastUtil.toastShortMessage(response.body().getData());
                // Marks the row as followed so the next click on it takes the unfollow path.
                dataList.get(position).setIsFocus("true");
                adapter.setNewInstance(dataList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onInit so the bus stops calling this fragment once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GlobalEvent event) {
        // event.getMsg() holds the username whose follow state changed; every row with that name
        // is updated and unknown codes are ignored.
        switch (event.getCode()) {
            // 添加好友 / 关注
            case "add_friend":
            // Adding a friend is treated the same as a follow.
            case "add_attention":
                for (UserAttentionFansBeen data : dataList) {
                    if (TextUtils.equals(data.getUserName(), event.getMsg())) {
                        data.setIsFocus("true");
                    }
                }
                // Redraws the list even when no row matched.
                adapter.notifyDataSetChanged();
                break;
            // 取消关注
            case "delete_attention":
                for (UserAttentionFansBeen dataListBean : dataList) {
                    if (TextUtils.equals(dataListBean.getUserName(), event.getMsg())) {
                        dataListBean.setIsFocus("false");
                    }
                }
                // Rows set to "false" show the follow action again on redraw.
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
