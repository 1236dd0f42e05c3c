/*
 * Shows and edits the signed-in user's privacy settings. onInit wires one shared listener to six
 * switches and loads the labels for three visibility rows. It then fills the screen with initData,
 * using the cached UserSettingConfigData config when that has a non-empty id, or a server query in
 * getSettingConfig otherwise. Two switches change allowType on the UserInfo singleton and push the
 * profile through the IM SDK's setSelfInfo. The other four switches and the three visibility
 * pickers send a one-field UserSettingBeen, carrying the current id, to an edit endpoint through
 * makeSetting. The userSettingBeen field is the shared state: every edit reads its id, the query
 * sets it, successful edits update its id, and UserSettingEvent posts replace it.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.app.UserSettingConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.been.UserSettingBeen;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.UserSettingEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.dialog.ActionSheetDialog;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPrivacyActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;//标题栏
    @BindView(R.id.cml_friend_ban)
    CommonMenuLayout cmlFriendBan;
    @BindView(R.id.cml_friend_verify)
    CommonMenuLayout cmlFriendVerify;
    @BindView(R.id.cml_phone)
    CommonMenuLayout cmlPhone;//允许通过手机号被搜索
    @BindView(R.id.cml_id)
    CommonMenuLayout cmlId;//允许通过id被搜索
    @BindView(R.id.cml_show_id)
    CommonMenuLayout cmlShowId;//名片是否显示ID
    @BindView(R.id.cml_show_qr)
    CommonMenuLayout cmlShowQr;//名片是否显示二维码
    @BindView(R.id.cml_dynamic)
    CommonMenuLayout cmlDynamic;
    @BindView(R.id.cml_video)
    CommonMenuLayout cmlVideo;
    @BindView(R.id.cml_like)
    CommonMenuLayout cmlLike;

    /**
     * The settings record whose id every edit request carries; getSettingConfig's onFinish
     * replaces a null value with an empty record so later edits can call getId() on it.
     */
    private UserSettingBeen userSettingBeen;
    UserInfo userInfo;

    /**
     * Labels for the three visibility pickers, read from R.array.setting_privacy_array in onInit;
     * a picked item index minus one selects the label shown.
     */
    String[] typeArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // This registration pairs with the unregister in onDestroy; while registered, onEvent
        // receives UserSettingEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_privacy);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);

        cmlFriendBan.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlFriendVerify.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlPhone.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlId.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlShowId.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlShowQr.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);

         typeArr = SettingPrivacyActivity.this.getResources().getStringArray(R.array.setting_privacy_array);

        userInfo = UserInfo.getInstance();
        userSettingBeen = UserSettingConfigData.getAppConfig();
        // A cached config counts as usable only with a non-empty id; otherwise the screen waits
        // for the query, which calls initData itself on success.
        if (userSettingBeen != null && !StringUtils.isEmptyOrNull(userSettingBeen.getId())) {
            initData();
        } else {
            getSettingConfig();
        }
    }

    private void initData() {
        // allowType comes from the UserInfo singleton, not from userSettingBeen. The values 0, 1
        // and 2 each set the two friend switches, with 2 also hiding the verify row; any other
        // value leaves both switches as laid out.
        int allowType = UserInfo.getInstance().getAllowType();
        if (allowType == 0) {
            cmlFriendVerify.setVisibility(View.VISIBLE);
            cmlFriendVerify.getSwitchRight().setChecked(false);
            cmlFriendBan.getSwitchRight().setChecked(false);
        } else if (allowType == 2) {
            cmlFriendVerify.setVisibility(View.GONE);
            cmlFriendBan.getSwitchRight().setChecked(true);
        } else if (allowType == 1) {
            cmlFriendVerify.setVisibility(View.VISIBLE);
            cmlFriendVerify.getSwitchRight().setChecked(true);
            cmlFriendBan.getSwitchRight().setChecked(false);
        }
        // Only the exact string "0" turns a switch off; "1", null or any other value shows it on,
        // so the empty record built after an empty query shows all four switches on.
        if ("0".equals(userSettingBeen.getSearchPhone())) {
            cmlPhone.getSwitchRight().setChecked(false);
        } else {
            cmlPhone.getSwitchRight().setChecked(true);
        }

        if ("0".equals(userSettingBeen.getSearchId())) {
            cmlId.getSwitchRight().setChecked(false);
        } else {
            cmlId.getSwitchRight().setChecked(true);
        }

        if ("0".equals(userSettingBeen.getShowId())) {
            cmlShowId.getSwitchRight().setChecked(false);
        } else {
            cmlShowId.getSwitchRight().setChecked(true);
        }
        if ("0".equals(userSettingBeen.getShowQrCode())) {
            cmlShowQr.getSwitchRight().setChecked(false);
        } else {
            cmlShowQr.getSwitchRight().setChecked(true);

        }

        // The three visibility rows share one mapping: "2" and "3" show their own texts, and
        // anything else, including null, shows "所有人可见".
        if("2".equals(userSettingBeen.getShowDynamicType())){
            cmlDynamic.setRightTextContent("好友可见");

        }else if("3".equals(userSettingBeen.getShowDynamicType())){
            cmlDynamic.setRightTextContent("仅自己可见");

        }else{
            cmlDynamic.setRightTextContent("所有人可见");

        }

        if("2".equals(userSettingBeen.getShowVideoType())){
            cmlVideo.setRightTextContent("好友可见");

        }else if("3".equals(userSettingBeen.getShowVideoType())){
            cmlVideo.setRightTextContent("仅自己可见");

        }else{
            cmlVideo.setRightTextContent("所有人可见");

        }

        if("2".equals(userSettingBeen.getShowLikeType())){
            cmlLike.setRightTextContent("好友可见");

        }else if("3".equals(userSettingBeen.getShowLikeType())){
            cmlLike.setRightTextContent("仅自己可见");

        }else{
            cmlLike.setRightTextContent("所有人可见");

        }

    }

    /**
     * One listener serves all six switches and tells them apart by comparing the button with each
     * row's switch.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only react to user taps, not to programmatic setChecked calls
            if (!buttonView.isPressed()) {
                return;
            }
            // Turning the ban switch on sets allowType 2 and hides the verify row. Turning it off
            // sets 1 and shows the verify row already checked, so the switches match the allowType
            // mapping used by initData.
            if (buttonView == cmlFriendBan.getSwitchRight()) {
                UserInfo userInfo = UserInfo.getInstance();
                if (isChecked) {
                    userInfo.setAllowType(2);
                    cmlFriendVerify.setVisibility(View.GONE);
                } else {
                    userInfo.setAllowType(1);
                    cmlFriendVerify.setVisibility(View.VISIBLE);
                    // Because of the isPressed guard, this programmatic check does not run the
                    // listener's update path, so only one updateProfile call, with allowType 1, is
                    // made.
                    cmlFriendVerify.getSwitchRight().setChecked(true);
                }

                // The singleton is changed locally first and then sent as a full profile by
                // updateProfile.
                updateProfile(userInfo);
            } else if (buttonView == cmlFriendVerify.getSwitchRight()) {
                UserInfo userInfo = UserInfo.getInstance();
                if (isChecked) {
                    userInfo.setAllowType(1);
                } else {
                    userInfo.setAllowType(0);
                }
                updateProfile(userInfo);
            } else if (buttonView == cmlPhone.getSwitchRight()) {
                // Each edit sends a fresh record holding only the id and the one changed field as
                // "1" or "0", plus the user name added in makeSetting. The row and the new state
                // are passed so that a failed request can flip the switch back.
                UserSettingBeen userSettingBeen1 = new UserSettingBeen();
                userSettingBeen1.setId(userSettingBeen.getId());
                userSettingBeen1.setSearchPhone(isChecked ? "1" : "0");
                makeSetting(userSettingBeen1, cmlPhone, isChecked);
            } else if (buttonView == cmlId.getSwitchRight()) {
                UserSettingBeen userSettingBeen1 = new UserSettingBeen();
                userSettingBeen1.setId(userSettingBeen.getId());
                userSettingBeen1.setSearchId(isChecked ? "1" : "0");
                makeSetting(userSettingBeen1, cmlId, isChecked);
            } else if (buttonView == cmlShowId.getSwitchRight()) {
                UserSettingBeen userSettingBeen1 = new UserSettingBeen();
                userSettingBeen1.setId(userSettingBeen.getId());
                userSettingBeen1.setShowId(isChecked ? "1" : "0");
                makeSetting(userSettingBeen1, cmlShowId, isChecked);
            } else if (buttonView == cmlShowQr.getSwitchRight()) {
                UserSettingBeen userSettingBeen1 = new UserSettingBeen();
                userSettingBeen1.setId(userSettingBeen.getId());
                userSettingBeen1.setShowQrCode(isChecked ? "1" : "0");
                makeSetting(userSettingBeen1, cmlShowQr, isChecked);
            }
        }
    };


    /**
     * The three visibility rows open the same picker with a type number 0, 1 or 2, which decides
     * which row and which field the choice updates.
     */
    @OnClick({R.id.cml_dynamic, R.id.cml_video, R.id.cml_like})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cml_dynamic:
                showBottomList(0,"我的朋友圈",typeArr);
                break;
            case R.id.cml_video:
                showBottomList(1,"我的视频",typeArr);
                break;
            case R.id.cml_like:
                showBottomList(2,"我的点赞",typeArr);
                break;
        }
    }

    private void showBottomList(int type,String title,String[] typeArr) {
        new ActionSheetDialog(this).builder()
                .setTitle(title)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItems(typeArr, ActionSheetDialog.SheetItemColor.Blue,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        switch (type){
                                            case 0:
                                                // The item index which is sent as the setting value
                                                // itself, and minus one it picks the label. For
                                                // example, which 2 shows typeArr[1] and sends "2",
                                                // which initData later maps to "好友可见".
                                                cmlDynamic.setRightTextContent(typeArr[which-1]);
                                                UserSettingBeen userSettingBeen1 = new UserSettingBeen();
                                                userSettingBeen1.setId(userSettingBeen.getId());
                                                userSettingBeen1.setShowDynamicType(which+"");
                                                // Visibility edits pass a null row, so a failed
                                                // request leaves the newly chosen label shown.
                                                makeSetting(userSettingBeen1, null, false);

                                                break;
                                            case 1:
                                                cmlVideo.setRightTextContent(typeArr[which-1]);
                                                UserSettingBeen userSettingBeen2 = new UserSettingBeen();
                                                userSettingBeen2.setId(userSettingBeen.getId());
                                                userSettingBeen2.setShowVideoType(which+"");
                                                makeSetting(userSettingBeen2, null, false);

                                                break;
                                            case 2:
                                                cmlLike.setRightTextContent(typeArr[which-1]);
                                                UserSettingBeen userSettingBeen3 = new UserSettingBeen();
                                                userSettingBeen3.setId(userSettingBeen.getId());
                                                userSettingBeen3.setShowLikeType(which+"");
                                                makeSetting(userSettingBeen3, null, false);

                                                break;
                                        }

                                    }
                                })
                        .show();
            }

    /**
     * Queries the settings by the current username. A non-null result is cached in
     * UserSettingConfigData and shown; a null data field is replaced by an empty record that is
     * shown but not cached.
     */
    public void getSettingConfig() {
        ProgressUtil.showProgress(SettingPrivacyActivity.this);
        String api = ApiConstant.getApi() + "sys/sysUserSetting/queryByUserName";
        Map<String, String> jsonParams = new HashMap<>();
        jsonParams.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(api, "获取设置信息", jsonParams, new JsonCallback<ResponseBean<UserSettingBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserSettingBeen>> response) {
                try {
                    userSettingBeen = response.body().getData();
                    if (userSettingBeen == null) {
                        userSettingBeen = new UserSettingBeen();
                    } else {
                        UserSettingConfigData.setAppConfig(userSettingBeen);
                    }
                    initData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<UserSettingBeen>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success or error, so this leaves userSettingBeen non-null
                // even when the request failed; on that path initData is not called and the
                // switches keep their layout state.
                if (userSettingBeen == null) {
                    userSettingBeen = new UserSettingBeen();
                }
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The parameter shadows the field, so the field is reached as
     * SettingPrivacyActivity.this.userSettingBeen. Gson leaves null fields out by default, so the
     * JSON body carries only the id, the user name and the one field that was set.
     */
    private void makeSetting(UserSettingBeen userSettingBeen, CommonMenuLayout cml, boolean isChecked) {
        userSettingBeen.setUserName(TUILogin.getUserId());
        Gson gson = new Gson();
        String json = gson.toJson(userSettingBeen);
        String api = ApiConstant.getApi() + "sys/sysUserSetting/edit";
        OkUtil.putRequest(api, "设置", null, json, new JsonCallback<ResponseBean<UserSettingBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserSettingBeen>> response) {
                try {
                    UserSettingBeen ub = response.body().getData();
                    // Copying the returned id into the activity's record means later edits carry
                    // it, which matters when the record started empty with no id.
                    SettingPrivacyActivity.this.userSettingBeen.setId(ub.getId());
                    BokeUtil.getSettingConfig();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Response<ResponseBean<UserSettingBeen>> response) {
                super.onError(response);
                try {
                    // Revert the switch when the request fails
                    if (cml != null) {
                        // The revert is a programmatic setChecked, so the isPressed guard keeps it
                        // from sending another request.
                        cml.getSwitchRight().setChecked(!isChecked);
                    }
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
     * Builds a full profile from the given UserInfo with BokeUtil.makeV2TIMUserFullInfo and sets
     * it as the user's own profile; success does nothing further, and failure only shows a toast
     * with the description and code.
     */
    private void updateProfile(UserInfo userInfo1) {
        V2TIMUserFullInfo v2TIMUserFullInfo = BokeUtil.makeV2TIMUserFullInfo(userInfo1);
        V2TIMManager.getInstance().setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc + "--" + code);

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserSettingEvent event) {

        Map<String, String> paramsMap = new HashMap();
        // Only events whose code is "data" replace the record; the switches and labels are not
        // redrawn here.
        if ("data".equals(event.getCode())) {
            this.userSettingBeen = event.getUserSettingBeen();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy stops EventBus from holding the finished activity.
        EventBus.getDefault().unregister(this);
    }

}
