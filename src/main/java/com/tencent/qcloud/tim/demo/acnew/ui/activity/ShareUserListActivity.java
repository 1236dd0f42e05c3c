/*
 * Shows the users the current user has invited in a paged list with pull-to-refresh and load-more,
 * plus a header describing who invited the current user. onInit reads an expected total from the
 * launching intent and sets up the SpringView and RecyclerView. It then fires two independent
 * requests: queryData fills the list and a notice of how many invitees no longer appear, and
 * queryUserInfo fills the inviter header. pageNo and dataList are shared between the spring
 * callbacks and the network callbacks. The load-more footer is switched on by a refresh and off
 * once a page comes back empty.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.ShareUserListAdapter;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.CustomListBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUserListActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rl_share_friend)
    RelativeLayout rlShareFriend;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.m_spring)
    SpringView mSpring;
    @BindView(R.id.tv_cancel_num)
    TextView tvCancelNum;


    private ShareUserListAdapter adapter;
    /**
     * Page number sent to the server; it starts at 1, is reset by refresh, is incremented by
     * load-more and is rolled back if that load fails.
     */
    private int pageNo = 1;
    private int pageSize = 16;
    /**
     * Last inviter record returned by queryUserInfo; null until that request succeeds.
     */
    UserInfo userInfoResult;
    private List<UserInfo> dataList = new ArrayList<>();
    /**
     * Count passed in the intent extra "num" (0 if absent); it is compared with the server's total
     * to work out how many invitees are gone.
     */
    private long numAll;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_share_user_list);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);

        numAll = getIntent().getLongExtra("num", 0);

        initView();
        initSpring();
        initRecyclerView();

        // The inviter header stays hidden until queryUserInfo succeeds; if the user has no invite
        // code, that request is never sent and the header stays hidden.
        rlShareFriend.setVisibility(View.GONE);


        // The first load shows the progress dialog and starts at page 1.
        queryData(true, false);
        queryUserInfo();
    }

    private void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_share_friend,})
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new ShareUserListAdapter(R.layout.item_share_user, dataList);
        recyclerView.setAdapter(adapter);

        // The empty layout appears when dataList has no items; its text is blanked, so only the
        // image shows.
        adapter.setEmptyView(R.layout.part_empty);
        TextView tvEmptyName = (TextView) adapter.getEmptyLayout().findViewById(R.id.tv_empty_name);
        ImageView ivEmpty = (ImageView) adapter.getEmptyLayout().findViewById(R.id.iv_empty_img);

        ivEmpty.setImageResource(R.mipmap.ic_empty_7);
        tvEmptyName.setText("");

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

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
        // The footer starts disabled; the first non-paging queryData turns it on, and an empty
        // load-more page turns it off again.
        mSpring.setEnableFooter(false);
    }

    /**
     * isProgress shows a progress dialog; isMore chooses the next page (append) over page 1
     * (replace). For example, from page 2 a load-more requests page 3; if it errors, pageNo
     * returns to 2, so the next attempt asks for page 3 again.
     */
    public void queryData(boolean isProgress, final boolean isMore) {
        if (isProgress) {
            ProgressUtil.showProgress(this);
        }

        if (isMore) {
            pageNo++;
        } else {
            pageNo = 1;
            mSpring.setEnableFooter(true);
        }

        String url = ApiConstant.getApi() + "asset/welfareCenter/getInviteUserList";
        Map<String, String> map = new HashMap();
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        // The list is requested for the username held in the UserInfo singleton.
        map.put("userName", UserInfo.getInstance().getUsername());

        OkUtil.postRequest(url, "邀请列表", map, new JsonCallback<ResponseBean<CustomListBeen<UserInfo>>>() {
            @Override
            public void onSuccess(Response<ResponseBean<CustomListBeen<UserInfo>>> response) {
                try {
                    CustomListBeen<UserInfo> t = response.body().getData();
                    List<UserInfo> result = t.getRecords();
                    if (isMore) {
                        // An empty or missing page on load-more disables the footer and leaves the
                        // list unchanged.
                        if (result == null || result.size() == 0) {
                            mSpring.setEnableFooter(false);
                        } else {
                            dataList.addAll(result);
                            adapter.setNewInstance(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // Refresh replaces dataList with the returned list, or with an empty list
                        // when the server sends none, so the adapter then shows the empty view.
                        dataList = result != null ? result : new ArrayList<>();
                        adapter.setNewInstance(dataList);
                        adapter.notifyDataSetChanged();
                    }

                    // The server's total count of listed invitees; if it is missing or not
                    // numeric, parseLong throws, the catch logs it and the notice keeps its
                    // previous state.
                    long num = Long.parseLong(t.getTotal());

                    // Example: numAll 10 and a total of 7 shows a notice that 3 invited friends
                    // cancelled their accounts; a total of 10 or more hides the notice.
                    if ((numAll - num) > 0) {
                        tvCancelNum.setVisibility(View.VISIBLE);
                        tvCancelNum.setText("我邀请的好友有" + (numAll - num) + "人注销了账号");
                    } else {
                        tvCancelNum.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // Any failure while reading the body, such as a null response or data object,
                    // is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<CustomListBeen<UserInfo>>> response) {
                super.onError(response);
                if (isMore) {
                    pageNo--;
                }
            }

            // Called when the request ends, so the dialog and the spring's refresh or load
            // animation are stopped after both success and error.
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

    private void queryUserInfo() {

        // Without an invite code there is no inviter to look up, so the method returns and the
        // header stays hidden.
        if (StringUtils.isEmptyOrNull(UserInfo.getInstance().getInviteCode())) {
            return;
        }

        String url = ApiConstant.getApi() + "sys/user/queryByUserName";
        Map<String, String> map = new HashMap();
        // The inviter is looked up by the invite code sent as userName, with the logged-in IM user
        // ID sent as selfUserName.
        map.put("userName", UserInfo.getInstance().getInviteCode());
        map.put("selfUserName", TUILogin.getUserId());

        OkUtil.getRequets(url, "用户信息", map, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                try {
                    userInfoResult = response.body().getData();
                    // A missing record or an empty username is shown as an inviter whose account
                    // was cancelled, with the time cleared; in both branches the header is then
                    // made visible.
                    if (userInfoResult == null || StringUtils.isEmptyOrNull(userInfoResult.getUsername())) {
                        tvUserId.setText("邀请我的好友已注销账号");
                        tvTime.setText("");
                    } else {
                        GlideUtil.showCirAngleImage(userInfoResult.getAvatar(), ivAvatar);
                        tvUserId.setText("邀请我的好友ID:" + userInfoResult.getUsername());
                        tvTime.setText("注册时间：" + userInfoResult.getCreateTime());
                    }
                    rlShareFriend.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
                try {
                    mSpring.onFinishFreshAndLoad();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
