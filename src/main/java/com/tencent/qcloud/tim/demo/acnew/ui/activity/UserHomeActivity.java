/*
 * Shows another user's profile page: it reads the target username from the launching intent,
 * builds three tabbed fragment lists for that user, and loads the profile and its display settings
 * through two backend requests. onInit runs view setup, then pager setup, then fires both
 * requests; their callbacks fill in separate sets of views, so they may finish in either order.
 * The loaded UserInfo is shared state: click handlers do nothing until it has arrived. Follow and
 * unfollow requests flip its focus flag, restyle the follow button and post the change on
 * EventBus.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.adapter.CommonPageAdapter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.SearchUserResultBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.QrDialog;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.FolderTextView;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Views are injected by ButterKnife in onCreate, so these fields stay null until that bind has
 * run.
 */
public class UserHomeActivity extends BaseAcActivity {
    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.ll_user_data)
    LinearLayout llUserData;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.btn_attention)
    CommonButton btnAttention;
    @BindView(R.id.btn_msg)
    CommonButton btnMsg;
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_signature)
    FolderTextView tvSignature;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rl_bg_white)
    RelativeLayout rlBgWhite;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_empty_name)
    TextView tvEmptyName;
    @BindView(R.id.iv_empty_img)
    ImageView ivEmptyImg;
    @BindView(R.id.btn_empty)
    CommonButton btnEmpty;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    /**
     * Profile of the viewed user; it stays null until queryUserInfo succeeds, and each click case
     * checks it so that taps made before the response are ignored.
     */
    private UserInfo userInfo;
    /**
     * Username of the profile being viewed, taken from the "username" intent extra; it keys every
     * request and is handed to each fragment.
     */
    private String username;
    /**
     * Position in this list is the tab position, so its order must match the title array read in
     * initViewPage.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private CommonPageAdapter adapter;
    Fragment dynamicFragment;
    Fragment videoListFragment;
    Fragment likeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_home);
    }

    @Override
    protected void onInit() {
        setStateImg(appBackBar);
        // getStringExtra returns null when the extra is absent; every request and fragment then
        // receives that null.
        username = getIntent().getStringExtra("username");
        // The username must already be read here, because initViewPage passes it into each
        // fragment's constructor.
        initView();
        initViewPage();
        queryUserInfo();
        getSettingConfig();
    }

    private void initView() {
        // The bar's trailing image opens the detail settings screen for this user, tagged as
        // coming from the user home page.
        appBackBar.setOnBarLastImageViewClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                Bundle bundle = new Bundle();
                bundle.putString("chatId", username);
                bundle.putString("from", "user_home");
                TUICore.startActivity("UserDetailSettingActivity", bundle);
            }
        });
        // The overlay is only prepared here with the ban text and image and stays hidden;
        // queryUserInfo shows it when the returned status matches.
        rlEmpty.setVisibility(View.GONE);
        rlEmpty.setBackgroundResource(R.color.black_bg_ac);
        tvEmptyName.setVisibility(View.VISIBLE);
        tvEmptyName.setText("该用户涉嫌违规,已封禁");
        tvEmptyName.setTextColor(getResources().getColor(R.color.white));
        ivEmptyImg.setImageResource(R.mipmap.ic_empty_ban);
    }

    private void initViewPage() {
        // The two VideoListFragment instances differ only by their source string, which selects
        // the user's own videos or liked videos.
        dynamicFragment = new DynamicFragment("from_dynamic_user", username);
        videoListFragment = new VideoListFragment("from_user_video", username);
        likeListFragment = new VideoListFragment("from_user_like", username);
        fragments.add(dynamicFragment);
        fragments.add(videoListFragment);
        fragments.add(likeListFragment);
        // CommonPageAdapter pairs titles with fragments by index, so the resource array must list
        // three titles in the same order as the fragments.
        List<String> mTitles = Arrays.asList(getResources().getStringArray(R.array.home_user_tab));
        adapter = new CommonPageAdapter(this, getSupportFragmentManager(), fragments, mTitles);
        viewpager.setAdapter(adapter);
        // With three pages, a limit of 3 exceeds the two neighbours any page can have, so all
        // fragments stay created while swiping.
        viewpager.setOffscreenPageLimit(mTitles.size());
        tlTab.setupWithViewPager(viewpager);
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @OnClick({R.id.btn_empty, R.id.iv_copy, R.id.iv_qrcode, R.id.btn_msg, R.id.btn_attention, R.id.rl_fans, R.id.rl_attention, R.id.rl_good})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_attention:
                if (userInfo != null) {
                    // isFocus is a string flag; only the exact value "true" counts as followed, so
                    // null or any other value sends a follow request instead of an unfollow.
                    if ("true".equals(userInfo.getIsFocus())) {
                        deleteAttention();
                    } else {
                        netAttention();
                    }
                }
                break;
            case R.id.iv_qrcode:
                if (userInfo != null) {
                    new QrDialog(this, userInfo.getUsername(), userInfo.getNickname(), userInfo.getAvatar(), 0).show();
                }
                break;
            case R.id.iv_copy:
                if (userInfo != null) {
                    StringUtils.copy(userInfo.getUsername(), this);
                    ToastUtil.toastShortMessage("复制成功");
                }
                break;
            case R.id.btn_msg:
                if (userInfo != null) {
                    // Friends go straight to a one-to-one chat; anyone else goes to the add-friend
                    // screen as a non-group request.
                    if ("true".equals(userInfo.getIsFriend())) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("chatId", username);
                        bundle2.putString("chatName", userInfo.getNickname());
                        bundle2.putInt("chatType", ChatInfo.TYPE_C2C);
                        TUICore.startActivity("TUIC2CChatActivity", bundle2);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isGroup", false);
                        bundle.putString("id", username);
                        bundle.putInt("type", 0);
                        startActivity(AddFriendOrGroupActivity.class, bundle);
                    }
                }
                break;
        }
    }


    /**
     * Copies the loaded profile into the header views and picks the follow and message button
     * states; it only runs for a profile that is not showing the ban overlay.
     */
    private void makeUserInfo() {
        if (userInfo != null) {
            GlideUtil.showCirImage(userInfo.getAvatar(), ivAvatar);
            tvGood.setText(userInfo.getLikeCnt());
            tvAttention.setText(userInfo.getFocusCnt());
            tvFans.setText(userInfo.getFansCnt());
            tvNickName.setText(userInfo.getNickname());
            tvUserId.setText("ID:" + userInfo.getUsername());
            // An empty or null signature leaves the text view with whatever its layout already
            // shows.
            if (!StringUtils.isEmptyOrNull(userInfo.getSignature())) {
                tvSignature.setText(userInfo.getSignature());
            }
            // Compares with the logged-in singleton's username: on your own profile the follow
            // button is hidden entirely.
            if (UserInfo.getInstance().getUsername().equals(userInfo.getUsername())) {
                btnAttention.setVisibility(View.GONE);
            } else {
                btnAttention.setVisibility(View.VISIBLE);
                // These two styles are repeated in the deleteAttention and netAttention callbacks,
                // so a change to one must be copied to the others.
                if ("true".equals(userInfo.getIsFocus())) {
                    btnAttention.setStrokeStyle(R.color.grey_txt_ac, 1);
                    btnAttention.setText("取消关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.grey_txt_ac));
                    btnAttention.setBgColor(getResources().getColor(R.color.halpha_0));
                } else {
                    btnAttention.setStrokeStyle(R.color.orange_txt_ac, 1);
                    btnAttention.setText("关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.white));
                    btnAttention.setBgColor(getResources().getColor(R.color.orange_txt_ac));
                }
            }

            if ("true".equals(userInfo.getIsFriend())) {
                btnMsg.setText("发消息");
            } else {
                btnMsg.setText("申请好友");
            }

            // The tab label is shown only when getWorkNo returns a non-empty value.
            if (!StringUtils.isEmptyOrNull(userInfo.getWorkNo())) {
                tvTab.setVisibility(View.VISIBLE);
            } else {
                tvTab.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Sends both the viewed username and the logged-in user id; the response decides whether the
     * page shows the ban overlay or the profile.
     */
    private void queryUserInfo() {
        String url = ApiConstant.getApi() + "sys/user/queryByUserName";
        Map<String, String> prarms = new HashMap<>();
        prarms.put("userName", username);
        prarms.put("selfUserName", TUILogin.getUserId());
        OkUtil.getRequets(url, "用户信息", prarms, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                try {
                    // If the response has no data, getStatus throws; the catch only prints it,
                    // leaving the page with its layout defaults.
                    userInfo = response.body().getData();
                    // TextUtils.equals is null-safe; a status of "2" shows the ban overlay and
                    // skips makeUserInfo, so the header views are never filled.
                    if (TextUtils.equals(userInfo.getStatus(), "2")) {
                        rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        rlEmpty.setVisibility(View.GONE);
                        makeUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Unfollows via a DELETE carrying the target as refId and the logged-in user as userName; only
     * a successful response changes local state.
     */
    private void deleteAttention() {
        String url = ApiConstant.getApi() + "video/focus/deleteByUserName";
        Map<String, String> prarms = new HashMap<>();
        prarms.put("refId", username);
        prarms.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.deleteRequest(url, "取消关注", prarms, null, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    // The server's data string is shown directly as the toast text.
                    ToastUtil.toastShortMessage(response.body().getData());
                    // Updating the cached flag makes the next tap on the button send a follow
                    // request.
                    userInfo.setIsFocus("false");
                    btnAttention.setStrokeStyle(R.color.orange_txt_ac, 1);
                    btnAttention.setText("关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.white));
                    btnAttention.setBgColor(getResources().getColor(R.color.orange_txt_ac));
                    // The change is posted on the default EventBus with the target username as
                    // payload.
                    EventBus.getDefault().post(new GlobalEvent("delete_attention", username));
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


    /**
     * 关注
     */
    private void netAttention() {
        // Follows by POSTing a JSON body; the raw Map is serialised by Gson, for example
        // {"refId":"alice","userName":"bob"} for viewer bob following alice.
        String url = ApiConstant.getApi() + "video/focus/add";
        Map prarms = new HashMap();
        prarms.put("refId", username);
        prarms.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.postRequest(url, "关注", null, new Gson().toJson(prarms), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                try {
                    ToastUtil.toastShortMessage(response.body().getData());
                    // The flag flip mirrors deleteAttention, so repeated taps alternate between
                    // the two requests.
                    userInfo.setIsFocus("true");
                    btnAttention.setStrokeStyle(R.color.grey_txt_ac, 1);
                    btnAttention.setText("取消关注");
                    btnAttention.setTextColor(getResources().getColor(R.color.grey_txt_ac));
                    btnAttention.setBgColor(getResources().getColor(R.color.halpha_0));
                    EventBus.getDefault().post(new GlobalEvent("add_attention", username));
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

    /**
     * 添加好友
     */
    public void addFriend() {
        // The progress dialog opened here is closed in onFinish, which runs after either success
        // or error.
        ProgressUtil.showProgress(this);
        String url = ApiConstant.getApi() + "im/getuserbyid";
        Map prarms = new HashMap();
        prarms.put("username", username);
        OkUtil.postRequest(url, "添加好友", null, new Gson().toJson(prarms), new JsonCallback<ResponseBean<SearchUserResultBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<SearchUserResultBeen>> response) {
                try {
                    // Unlike the follow calls, this shows the response's message rather than its
                    // data.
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
                    // Closing is wrapped separately so a failure there cannot escape the callback.
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取设置配置
     */
    public void getSettingConfig() {
        // Runs alongside queryUserInfo but only touches the visibility of the QR icon, user id and
        // copy icon; makeUserInfo sets the id text, not its visibility, so the two never conflict.
        String url = ApiConstant.getApi() + "sys/sysUserSetting/queryByUserName";
        Map<String, String> prarms = new HashMap<>();
        prarms.put("userName", username);
        OkUtil.getRequets(url, "获取设置信息", prarms, new JsonCallback<ResponseBean<UserSettingBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserSettingBeen>> response) {
                try {
                    UserSettingBeen userSettingBeen = response.body().getData();
                    // A null settings object means the lookup returned nothing, and all three
                    // items are shown.
                    if (userSettingBeen == null) {//数据查询失败，默认显示所有信息
                        ivQrcode.setVisibility(View.VISIBLE);
                        tvUserId.setVisibility(View.VISIBLE);
                        ivCopy.setVisibility(View.VISIBLE);
                    } else {
                        // Only the exact string "1" shows the QR icon; null or any other value
                        // hides it.
                        if ("1".equals(userSettingBeen.getShowQrCode())) {
                            ivQrcode.setVisibility(View.VISIBLE);
                        } else {
                            ivQrcode.setVisibility(View.GONE);
                        }
                        // The id text and its copy icon are always shown or hidden together, so an
                        // id that is hidden can never be copied.
                        if ("1".equals(userSettingBeen.getShowId())) {
                            tvUserId.setVisibility(View.VISIBLE);
                            ivCopy.setVisibility(View.VISIBLE);
                        } else {
                            tvUserId.setVisibility(View.GONE);
                            ivCopy.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<UserSettingBeen>> response) {
                // On error no visibility is changed and the views keep their layout defaults.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
