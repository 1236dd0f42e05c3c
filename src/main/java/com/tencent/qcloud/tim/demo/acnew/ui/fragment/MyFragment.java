/*
 * Shows the signed-in user's "My" tab: profile header, like/follow/fan counts, a fan-gain badge
 * and menu entries that open other screens. Every view is drawn from the shared UserInfo singleton
 * by initData. The refresh path runs on resume, when the fragment is shown again, on pull-down and
 * on a "refresh" event. It first loads the server profile, stores it in the singleton and redraws
 * with the fan gain counted. It then loads the IM profile, stores that too, redraws again and ends
 * the pull-down animation. The last seen fan count is kept in SharedPreferences under the username
 * plus "_fans".
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bokeim.xmly.XmlyManage;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.AboutActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.CollectActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.DynamicAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.FeedbackActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.SettingAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.ShareActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserInfoActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.UserListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.VideoListActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WalletActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.WelfareCenterActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.shopcoin.ShopCoinListActivity;
import com.tencent.qcloud.tim.demo.acnew.xmly.ui.XmlyHomeActivity;
import com.tencent.qcloud.tim.demo.king.ui.VIPNewActivity;
import com.tencent.qcloud.tim.demo.king.ui.VerifiedActivity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.base.BaseAcFragment;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MyFragmentEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.ui.dialog.QrDialog;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseAcFragment {


    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.ll_user_data)
    LinearLayout llUserData;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.iv_lv)
    ImageView ivLv;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_copy)
    ImageView ivCopy;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;

    /**
     * Count labels filled from the singleton through StringUtils.formatBigNum; tvFansAdd shows the
     * fan gain since the last stored count and is hidden when there is no gain.
     */
    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_fans)
    TextView tvFans;
    @BindView(R.id.tv_fans_add)
    TextView tvFansAdd;

    @BindView(R.id.ll_certification)
    LinearLayout llCertification;
    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.rl_attention)
    RelativeLayout rlAttention;
    @BindView(R.id.rl_fans)
    RelativeLayout rlFans;
    @BindView(R.id.tv_my_dynamic)
    TextView tvMyDynamic;
    @BindView(R.id.tv_my_video)
    TextView tvMyVideo;
    @BindView(R.id.rl_menu2)
    RelativeLayout rlMenu2;
    @BindView(R.id.ll_menu1)
    LinearLayout llMenu1;
    @BindView(R.id.cml_my_good)
    CommonMenuLayout cmlMyGood;
    @BindView(R.id.cml_my_collect)
    CommonMenuLayout cmlMyCollect;
    @BindView(R.id.cml_feedback)
    CommonMenuLayout cmlFeedback;
    @BindView(R.id.cml_setting)
    CommonMenuLayout cmlSetting;
    @BindView(R.id.cml_about)
    CommonMenuLayout cmlAbout;
    @BindView(R.id.m_spring)
    SpringView mSpring;

    /**
     * llMenu2 is visible only while the user's state is not "1"; ivCertificationOk and
     * ivInviteFriends follow the opposite rule.
     */
    @BindView(R.id.ll_menu2)
    LinearLayout llMenu2;
    @BindView(R.id.iv_certification_ok)
    ImageView ivCertificationOk;
    @BindView(R.id.iv_invite_friends)
    ImageView ivInviteFriends;
    @BindView(R.id.tv_menu1_share)
    TextView tvMenu1Share;
    @BindView(R.id.cml_test)
    CommonMenuLayout cmlTest;
    @BindView(R.id.tv_menu1_certification)
    TextView tvMenu1Certification;
    @BindView(R.id.tv_my_wallet)
    TextView tvMyWallet;
    @BindView(R.id.tv_welfare_center)
    TextView tvWelfareCenter;

    public MyFragment() {
    }

    /**
     * A fragment switched with show/hide gets this callback instead of onResume, so on becoming
     * visible it resets the status bar color and reloads the profile here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.e("ac-->my-->onHiddenChanged:" + hidden);
        if (!hidden) {
            setStateBgColor(R.color.main_my_bg, true);
            refresh();
        }
    }


    /**
     * Registers for MyFragmentEvent (unregistered in onDestroy) and draws the cached singleton
     * data at once, so the header is filled before any network reply. This first initData() also
     * counts the fan gain.
     */
    @Override
    protected void onInit() {
        EventBus.getDefault().register(this);
        setStateBgColor(R.color.main_my_bg, true);
        appBackBar.setOnBarLastImageViewClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
                startActivity(SettingAcActivity.class);
            }
        });
        appBackBar.setOnBackClickListener(new AppBackBar.OnBarClickListener() {
            @Override
            public void onClick() {
            }
        });
        initSpring();
        initData();
    }

    /**
     * Overload used on first draw and after the server reply; it always computes and stores the
     * fan gain.
     */
    private void initData() {
        initData(true);
    }

    /**
     * Redraws every header view from UserInfo.getInstance(). isFans controls only the fan-gain
     * block: false skips both showing the badge and saving the count, leaving tvFansAdd as it was.
     */
    private void initData(boolean isFans) {
        UserInfo userInfo = UserInfo.getInstance();
        GlideUtil.showCirImage(userInfo.getAvatar(), ivAvatar);
        tvNickName.setText(userInfo.getNickname());
        tvUserId.setText("ID:" + userInfo.getUsername());
        // Level badge by level id
        switch (userInfo.getLevelId()) {
            // Level ids other than "0" to "3" match no case and leave the previous badge image in
            // place.
            case "0":
                ivLv.setImageResource(R.mipmap.ic_lv0);
                break;
            case "1":
                ivLv.setImageResource(R.mipmap.ic_lv1);
                break;
            case "2":
                ivLv.setImageResource(R.mipmap.ic_lv2);
                break;
            case "3":
                ivLv.setImageResource(R.mipmap.ic_lv3);
                break;
        }
        // State "1" hides llMenu2 and shows the certified mark and invite icon; onClick also makes
        // the certification entries do nothing in this state.
        if ("1".equals(userInfo.getState())) {
            llMenu2.setVisibility(View.GONE);
            ivInviteFriends.setVisibility(View.VISIBLE);
            ivCertificationOk.setVisibility(View.VISIBLE);
        } else {
            llMenu2.setVisibility(View.VISIBLE);
            ivInviteFriends.setVisibility(View.GONE);
            ivCertificationOk.setVisibility(View.GONE);
        }
        tvGood.setText(StringUtils.formatBigNum(userInfo.getLikeCnt()));
        tvAttention.setText(StringUtils.formatBigNum(userInfo.getFocusCnt()));
        tvFans.setText(StringUtils.formatBigNum(userInfo.getFansCnt()));
        // Compares the stored count with the current one, then saves the current one. For example,
        // stored 120 and now 125 gives "+5". With no stored value, old is -1, so the badge stays
        // hidden on first run. A drop from 125 to 120 gives a negative gain, which also hides it.
        // Because the new count is saved each time, a second refresh with no change shows nothing.
        // A fan count that does not parse as a long throws, which hides the badge and leaves the
        // stored value untouched.
        if (isFans) {
            try {
                long old = SPAcUtils.getLong(getContext(), UserInfo.getInstance().getUsername() + "_fans", -1L);
                long now = Long.parseLong(userInfo.getFansCnt());
                long add = now - old;
                LogUtil.e("ac-->粉丝增加：" + old + "--" + now + "--" + add);
                if (add > 0 && old >= 0) {
                    tvFansAdd.setVisibility(View.VISIBLE);
                    tvFansAdd.setText("+" + add);
                } else {
                    tvFansAdd.setVisibility(View.GONE);
                }
                SPAcUtils.putLong(getContext(), UserInfo.getInstance().getUsername() + "_fans", now);
            } catch (Exception e) {
                tvFansAdd.setVisibility(View.GONE);
                e.printStackTrace();
            }

        }
    }

    @OnClick({R.id.iv_avatar, R.id.iv_lv, R.id.iv_copy, R.id.iv_qrcode, R.id.ll_certification, R.id.ll_invite_friends, R.id.rl_good, R.id.rl_attention, R.id.rl_fans, R.id.tv_my_video, R.id.tv_my_dynamic,
            R.id.iv_invite_friends, R.id.cml_my_good, R.id.cml_my_collect, R.id.cml_feedback, R.id.cml_setting, R.id.cml_about, R.id.cml_test, R.id.cml_test2, R.id.cml_test3, R.id.tv_menu1_certification, R.id.tv_menu1_share, R.id.tv_my_wallet, R.id.tv_welfare_center, R.id.tv_shop_coin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.iv_lv:
                startActivity(VIPNewActivity.class);
                break;
            case R.id.tv_menu1_certification:
            case R.id.ll_certification:
                // Opens VerifiedActivity only when the state is not "1"; otherwise the tap has no
                // effect.
                if (!"1".equals(UserInfo.getInstance().getState())) {
                    startActivity(VerifiedActivity.class);
                }
                break;
            case R.id.tv_menu1_share:
            case R.id.iv_invite_friends:
            case R.id.ll_invite_friends:
                startActivity(ShareActivity.class);
                break;
            case R.id.iv_copy:
                StringUtils.copy(UserInfo.getInstance().getUsername(),getContext());
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.iv_qrcode:
                UserInfo userInfo = UserInfo.getInstance();
                QrDialog dialog = new QrDialog(getContext(), userInfo.getUsername(), userInfo.getNickname(), userInfo.getAvatar(), 0);
                dialog.show();
                break;
            // The follow and fan lists both open UserListActivity for the user's own username;
            // they differ only in title and in type, 1 for this row and 2 for the fan row.
            case R.id.rl_attention:
                Bundle bundle1 = new Bundle();
                bundle1.putString("username", UserInfo.getInstance().getUsername());
                bundle1.putString("title", "关注");
                bundle1.putInt("type", 1);
                startActivity(UserListActivity.class, bundle1);
                break;
            case R.id.rl_fans:
                Bundle bundle2 = new Bundle();
                bundle2.putString("username", UserInfo.getInstance().getUsername());
                bundle2.putString("title", "粉丝");
                bundle2.putInt("type", 2);
                startActivity(UserListActivity.class, bundle2);
                break;
            case R.id.tv_my_dynamic:
                startActivity(DynamicAcActivity.class);
                break;
            // Both this entry and cml_my_good open VideoListActivity for the own username; the
            // "from" value decides which list it shows.
            case R.id.tv_my_video:
                Bundle bundle3 = new Bundle();
                bundle3.putString("username", UserInfo.getInstance().getUsername());
                bundle3.putString("from", "from_user_video_my");
                bundle3.putString("title", "我的视频");
                startActivity(VideoListActivity.class, bundle3);
                break;
            case R.id.cml_my_good:
                Bundle bundle31 = new Bundle();
                bundle31.putString("username", UserInfo.getInstance().getUsername());
                bundle31.putString("from", "from_user_like");
                bundle31.putString("title", "我的点赞");
                startActivity(VideoListActivity.class, bundle31);
                break;
            case R.id.cml_my_collect:
                startActivity(CollectActivity.class);
                break;
            case R.id.cml_feedback:
                startActivity(FeedbackActivity.class);
                break;
            case R.id.cml_setting:
                startActivity(SettingAcActivity.class);
                break;
            case R.id.cml_about:
                startActivity(AboutActivity.class);
                break;
            case R.id.cml_test:
                startActivity(XmlyHomeActivity.class);
                break;
            case R.id.cml_test2:
                XmlyManage.showAlbum(getContext(), "52602287");
                break;
            case R.id.cml_test3:
                XmlyManage.showAlbumVoice(getContext(), "466659072");
                break;
            case R.id.tv_my_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.tv_welfare_center:
                // The wallet-area screens receive "from" set to "MyFragment" so they can tell
                // which screen opened them.
                Bundle bundle4 = new Bundle();
                bundle4.putString("from", "MyFragment");
                startActivity(WelfareCenterActivity.class, bundle4);
                break;
            case R.id.tv_shop_coin:
                Bundle bundle5 = new Bundle();
                bundle5.putString("from", "MyFragment");
                startActivity(ShopCoinListActivity.class, bundle5);
                break;
        }
    }

    private void initSpring() {
        // FOLLOW type with the footer disabled means only pull-down refresh is used; onLoadmore is
        // left empty to match.
        mSpring.setType(SpringView.Type.FOLLOW);
        mSpring.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadmore() {

            }
        });
        mSpring.setEnableFooter(false);
    }

    /**
     * Single entry point for every reload trigger, so a change to the reload steps only needs to
     * be made in queryUserInfo.
     */
    private void refresh() {
        queryUserInfo();
    }

    /**
     * Sends a GET with userName and selfUserName both set to the user's own username. The
     * pull-down animation must be ended on every path. The error and exception paths end it here;
     * the success path passes that job to getUserInfoIm.
     */
    private void queryUserInfo() {
        final String url = ApiConstant.getApi()
                + "sys/user/queryByUserName";
        Map<String, String> map = new HashMap<String, String>();
        map.put("userName", UserInfo.getInstance().getUsername());
        map.put("selfUserName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "用户信息", map, new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                try {
                    // Converts the reply with BokeUtil.makeUserInfo and stores it in the singleton
                    // before initData(), because initData reads only the singleton.
                    UserInfo userInfo = BokeUtil.makeUserInfo(response.body().getData());
                    UserInfo.getInstance().setUserInfo(userInfo);
                    initData();
                    // This reply is only half the data. IM profile fields are merged next, and the
                    // pull-to-refresh is ended once that second call returns.
                    getUserInfoIm();
                } catch (Exception e) {
                    // If conversion or drawing throws, getUserInfoIm never runs, so the refresh
                    // must be finished here or the spinner would stay.
                    e.printStackTrace();
                    mSpring.onFinishFreshAndLoad();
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

    /**
     * Fetches the IM profile for TUILogin.getUserId() alone. The request list has one id, so the
     * first element of the reply is this user's profile.
     */
    private void getUserInfoIm() {
        List<String> userIds = new ArrayList<>();
        userIds.add(TUILogin.getUserId());
        V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                try {
                    // Ends the refresh before conversion, so the spinner stops even if the code
                    // below throws.
                    mSpring.onFinishFreshAndLoad();
                    UserInfo userInfoIm = BokeUtil.makeImUserInfo(v2TIMUserFullInfos.get(0));
                    LogUtil.e("ac-->getUserInfoIm:" + userInfoIm);
                    UserInfo.getInstance().setUserInfo(userInfoIm);
                    // Uses false because queryUserInfo has just saved the current fan count.
                    // Counting again would compare the count with itself, for example 125 with
                    // 125, giving 0 and hiding a badge that was just shown.
                    initData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // An IM failure still ends the refresh and shows the IM description and code in a
                // toast; the server data drawn earlier stays on screen.
                mSpring.onFinishFreshAndLoad();
                ToastUtil.toastShortMessage(desc + "--" + code);
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause, so each visible period is one page view;
        // the profile is also reloaded on every resume.
        MobclickAgent.onPageStart("主页-TAB我的");
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("主页-TAB我的");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onInit so EventBus keeps no reference to the
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    // A "refresh" event reloads the user info
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MyFragmentEvent event) {
        // Runs on the main thread because refresh leads to view updates; codes other than
        // "refresh" are ignored.
        String code = event.getCode();
        switch (code) {
            case "refresh":
                refresh();
                break;
        }
    }
}
