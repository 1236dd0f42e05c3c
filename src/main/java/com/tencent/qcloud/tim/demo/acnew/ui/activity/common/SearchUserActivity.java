/*
 * Runs a search page that looks up users and groups by one keyword and shows them in two lists. A
 * search starts from the keyboard search action or the search button; queryData sends the keyword
 * and the current username, then swaps the server's user and group lists into the two adapters.
 * The click listeners read the same list fields, so positions stay in step with whatever the last
 * search returned. Either the results container or the empty-state area is shown, never both.
 * Tapping an item's button opens a chat when the relation already exists and an add or join page
 * otherwise.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AddFriendOrGroupActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserHomeActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.adapter.SearchUserAdapter;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.SearchUserBeen;
import com.tencent.qcloud.tuicore.been.SearchUserResultBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户与群组搜索页面
 */
public class SearchUserActivity extends BaseAcActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_user)
    RecyclerView recyclerUser;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_group)
    LinearLayout llGroup;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.tv_empty_name)
    TextView tvEmptyName;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;


    /**
     * Both adapters use one row layout; the last constructor argument is 0 for the user list and 1
     * for the group list.
     */
    private SearchUserAdapter userAdapter;
    private SearchUserAdapter groupAdapter;
    /**
     * These fields are reassigned on each successful search, and the item listeners below index
     * into them, so they must stay the same objects the adapters hold.
     */
    private List<SearchUserBeen> userDataList = new ArrayList<>();
    private List<SearchUserBeen> groupDataList = new ArrayList<>();
    /**
     * Holds the launching intent's "type" extra.
     */
    private int type;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_search_user);
    }


    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        initView();
        initRecyclerView();
        // A missing extra yields 0.
        type = getIntent().getIntExtra("type", 0);

    }


    /**
     * Both the results container and the empty state start hidden, so the page is blank until the
     * first search finishes.
     */
    private void initView() {
        llContainer.setVisibility(View.GONE);
        rlEmpty.setVisibility(View.GONE);
        etSearch.setHint("请输入ID或手机号");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // The clear icon shows only while there is text; clearing through iv_close fires this
            // again and hides it.
            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isEmptyOrNull(etSearch.getText().toString())) {
                    ivClose.setVisibility(View.GONE);
                } else {
                    ivClose.setVisibility(View.VISIBLE);
                }

            }
        });
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Soft-keyboard actions usually arrive with a null event, hence the null check before
        // reading the key code; returning true consumes the action.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //处理事件
                    queryData();
                    return true;
                }
                return false;
            }
        });

        // This message is shown for both an empty result and a failed request, since both paths
        // reveal rlEmpty.
        tvEmptyName.setText("搜索不到用户，\n请确认ID或手机号是否正确 ");
        tvEmptyName.setVisibility(View.VISIBLE);

    }

    private void initRecyclerView() {
        recyclerUser.setLayoutManager(new LinearLayoutManager(this));
        recyclerUser.setNestedScrollingEnabled(false);
        userAdapter = new SearchUserAdapter(R.layout.item_search_user, userDataList, 0);
        recyclerUser.setAdapter(userAdapter);
        userAdapter.setEmptyView(R.layout.part_empty);
        // Only taps on btn_ok inside a row reach the child-click listener; taps elsewhere go to
        // the item-click listener.
        userAdapter.addChildClickViewIds(R.id.btn_ok);
        userAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i is read from the field, which after a search points at the same list
                // given to the adapter.
                SearchUserBeen temUserBeen = userDataList.get(i);
                // isFriend is a string, so only the exact value "true" opens the chat; null,
                // "false" or any other value opens the add page.
                if ("true".equals(temUserBeen.getIsFriend())) {
                    Bundle param = new Bundle();
                    param.putString("chatId", temUserBeen.getUsername());
                    param.putString("chatName", temUserBeen.getNickname());
                    param.putInt("chatType", ChatInfo.TYPE_C2C);
                    TUICore.startActivity("TUIC2CChatActivity", param);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGroup", false);
                    bundle.putString("id", temUserBeen.getUsername());
                    // isGroup false with type 0 matches the user adapter's mode value of 0.
                    bundle.putInt("type", 0);
                    startActivity(AddFriendOrGroupActivity.class, bundle);
                }
            }
        });
        // A tap anywhere else on a user row opens that user's home page by username; group rows
        // have no such listener.
        userAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putString("username", userDataList.get(i).getUsername());
                startActivity(UserHomeActivity.class, bundle);
            }
        });
        recyclerGroup.setLayoutManager(new LinearLayoutManager(this));
        recyclerGroup.setNestedScrollingEnabled(false);
        groupAdapter = new SearchUserAdapter(R.layout.item_search_user, groupDataList, 1);
        recyclerGroup.setAdapter(groupAdapter);
        groupAdapter.setEmptyView(R.layout.part_empty);
        groupAdapter.addChildClickViewIds(R.id.btn_ok);
        groupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                SearchUserBeen temUserBeen = groupDataList.get(i);
                // Same pattern as the user list: only "true" for isInGroup opens the group chat,
                // anything else opens the join page with isGroup true and type 1.
                if ("true".equals(temUserBeen.getIsInGroup())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("chatId", temUserBeen.getGroupId());
                    bundle.putString("chatName", temUserBeen.getName());
                    bundle.putInt("chatType", ChatInfo.TYPE_GROUP);
                    TUICore.startActivity("TUIGroupChatActivity", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isGroup", true);
                    bundle.putString("id", temUserBeen.getGroupId());
                    bundle.putInt("type", 1);
                    startActivity(AddFriendOrGroupActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills every @BindView field and wires the @OnClick handler via the binding class.
        ButterKnife.bind(this);
    }

    /**
     * Receives clicks from the three bound views; other ids do nothing.
     */
    @OnClick({R.id.iv_back, R.id.iv_close, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                // Setting empty text triggers afterTextChanged, which hides the clear icon; the
                // current results stay on screen.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                queryData();
                break;

        }
    }

    public void queryData() {
        // The progress dialog is shown before the keyword check, so the empty-keyword path has to
        // close it itself.
        ProgressUtil.showProgress(this);
        String mUrl = ApiConstant.getApi() + "sys/user/queryUserOrGroup";
        String keyword = etSearch.getText().toString();
        if (StringUtils.isEmptyOrNull(keyword)) {
            ProgressUtil.closeProgress();
            ToastUtil.toastShortMessage("请输入");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        // Besides the keyword, the current user's name is sent so the server can fill isFriend and
        // isInGroup for that user.
        params.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(mUrl, "搜索", params, new JsonCallback<ResponseBean<SearchUserResultBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SearchUserResultBeen>> response) {
                try {
                    SearchUserResultBeen beans = response.body().getData();
                    // A response with no data is treated as no results.
                    if (beans == null) {
                        llContainer.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Replacing the fields here keeps the click listeners reading the lists the
                    // adapters now show.
                    userDataList = beans.getUser();
                    groupDataList = beans.getGroup();
                    userAdapter.setNewInstance(userDataList);
                    groupAdapter.setNewInstance(groupDataList);
                    userAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                    // The empty state shows only when both lists are null or empty; for example 0
                    // users and 0 groups shows rlEmpty, while 0 users and 3 groups shows the
                    // container.
                    if ((userDataList == null || userDataList.size() == 0) && (groupDataList == null || groupDataList.size() == 0)) {
                        llContainer.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        llContainer.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        // 先恢复两个分组，再隐藏没有结果的一组
                        llUser.setVisibility(View.VISIBLE);
                        llGroup.setVisibility(View.VISIBLE);
                        // Only one branch can hide a section, and since the outer check guarantees
                        // at least one list has items, at most one section is hidden; for example
                        // 2 users and 0 groups hides only llGroup.
                        if (userDataList == null || userDataList.size() == 0) {
                            llUser.setVisibility(View.GONE);
                        } else if (groupDataList == null || groupDataList.size() == 0) {
                            llGroup.setVisibility(View.GONE);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<SearchUserResultBeen>> response) {
                // On failure the lists keep their previous contents but are hidden behind the
                // empty state.
                super.onError(response);
                try {
                    llContainer.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Posts the username as a JSON body to im/getuserbyid and toasts the server's message; the
     * response data is not read.
     */
    public void addFriend(String userName) {
        ProgressUtil.showProgress(this);
        String mUrl = ApiConstant.getApi() + "im/getuserbyid";
        Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        // Gson turns the map into a body such as {"userName":"alice"}.
        OkUtil.postRequest(mUrl, "添加好友", null, new Gson().toJson(params), new JsonCallback<ResponseBean<SearchUserResultBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SearchUserResultBeen>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<SearchUserResultBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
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
