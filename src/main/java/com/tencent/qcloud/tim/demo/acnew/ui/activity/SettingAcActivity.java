/*
 * Settings screen that binds its menu rows and sets the switch states from stored config in
 * onInit. It routes row clicks to other screens, to the account-closing flow or to logout. The
 * sound and vibration switches write through ChatTipsTools, but only on user touches. The
 * video-push switch updates TUIConfig and SharedPreferences and tells MainAcActivity whether a
 * restart is needed. Logout and account closing each confirm in a dialog before calling the
 * server; after account closing, as in SafetyCenterActivity, local state is cleared and the login
 * screen opens.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tim.demo.acnew.ui.activity.test.AdTestActivity;
import com.tencent.qcloud.tim.demo.acnew.update.UpdateUtil;
import com.tencent.qcloud.tim.demo.king.tools.ChatTipsTools;
import com.tencent.qcloud.tim.demo.king.tools.FontSizeUtils;
import com.tencent.qcloud.tim.demo.king.ui.SetFontSizeActivity;
import com.tencent.qcloud.tim.demo.widget.CancellationDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppVersion;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.dialog.TUIKitDialog;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.AppUtil;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingAcActivity extends BaseAcActivity {

    @BindView(R.id.app_back_bar)
    AppBackBar appBackBar;
    @BindView(R.id.cml_server_test)
    CommonMenuLayout cmlServerTest;
    @BindView(R.id.cml_video_push)
    CommonMenuLayout cmVideoPush;
    @BindView(R.id.cml_set_font_size)
    CommonMenuLayout cmlSetFontSize;
    @BindView(R.id.cml_warning_tone)
    CommonMenuLayout cmlWarningTone;
    @BindView(R.id.cml_vibrate)
    CommonMenuLayout cmlVibrate;
    @BindView(R.id.cml_user_info)
    CommonMenuLayout cmlUserInfo;
    @BindView(R.id.cml_ad_test)
    CommonMenuLayout cmlAdTest;
    @BindView(R.id.cml_version_update)
    CommonMenuLayout cmlVersionUpdate;

    @BindView(R.id.cml_privacy)
    CommonMenuLayout cmlPrivacy;
    @BindView(R.id.cml_safety)
    CommonMenuLayout cmlSafety;
    @BindView(R.id.cml_close_account)
    CommonMenuLayout cmlCloseAccount;

    @BindView(R.id.tv_out)
    TextView tvOut;

    @BindView(R.id.tv_code)
    TextView tvCode;


    /**
     * The current video-push setting, flipped on each switch change; lastVideoPushState keeps the
     * value seen when the screen opened, and comparing the two decides the reboot flag.
     */
    boolean isVideoPush;
    private boolean lastVideoPushState;


    /**
     * One listener serves both the warning-tone and vibrate switches. The isPressed check drops
     * changes made in code, such as the setChecked calls later in onInit, so only a user's touch
     * is written back.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 判断为手动操作
            if (!buttonView.isPressed()) {
                return;
            }
            // The switch is identified by object identity against each row's right-hand switch.
            if (buttonView == cmlWarningTone.getSwitchRight()) {
                ChatTipsTools.setAudio(isChecked);
            } else if (buttonView == cmlVibrate.getSwitchRight()) {
                ChatTipsTools.setVibrate(isChecked);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_setting_ac);
    }


    @Override
    protected void onInit() {
        lastVideoPushState = TUIConfig.isOpenVideoPush();
        isVideoPush = TUIConfig.isOpenVideoPush();
        // The saved state is applied before the listener below is attached, so this setChecked
        // does not run the toggle logic.
        cmVideoPush.getSwitchRight().setChecked(isVideoPush);

        cmVideoPush.getSwitchRight().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The field is inverted, not set from isChecked. Example: the screen opens with
                // push on (true). Switching it off gives false, which differs from
                // lastVideoPushState, so setReboot(true). Switching it back on gives true again,
                // so setReboot(false).
                isVideoPush = !isVideoPush;
                TUIConfig.setVideoPushState(isVideoPush);
                SPAcUtils.putBoolean(SettingAcActivity.this, "videoPushState", isVideoPush);
                MainAcActivity.setReboot(isVideoPush != lastVideoPushState);
            }
        });

        setStateBgColor(R.color.theme_grey_bg, true);


        // These listeners are attached before the setChecked calls at the next lines, so those
        // calls reach the listener and are filtered out by the isPressed guard.
        cmlWarningTone.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlVibrate.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);

        cmlSetFontSize.setRightTextContent(FontSizeUtils.getTextTypeName());

        cmlWarningTone.getSwitchRight().setChecked(ChatTipsTools.isIsAudio());
        cmlVibrate.getSwitchRight().setChecked(ChatTipsTools.isIsVibrate());
        // Shows the version name with a "v" prefix, e.g. "v1.2.0".
        cmlVersionUpdate.setRightTextContent("v" + AppUtil.getCurrentVersionName(this));
        // A long press on the version row reveals tvCode. Returning false leaves the long press
        // unconsumed, so Android also delivers the normal click on release.
        cmlVersionUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvCode.setVisibility(View.VISIBLE);
                return false;
            }
        });


        // A long press on tvCode hides it again and shows the numeric version code in a short
        // toast.
        tvCode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvCode.setVisibility(View.GONE);
                ToastUtil.toastShortMessage(AppUtil.getCurrentVersionCode(SettingAcActivity.this) + "");
                return false;
            }
        });

        // Both test rows are hidden, so their onClick cases are reachable only if these views are
        // made visible again.
        cmlServerTest.setVisibility(View.GONE);
        cmlAdTest.setVisibility(View.GONE);
    }



    /**
     * This handler also covers ids that have no bound field (the share-list and personal-info-list
     * rows). A tap on the video-push row opens the privacy screen, while its switch handles the
     * push toggle.
     */
    @OnClick({R.id.cml_server_test, R.id.cml_video_push, R.id.cml_set_font_size, R.id.cml_ad_test, R.id.cml_user_info, R.id.cml_version_update, R.id.cml_third_share_list, R.id.cml_person_info_list, R.id.cml_privacy, R.id.cml_safety, R.id.tv_out,R.id.cml_close_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cml_ad_test:
                startActivity(AdTestActivity.class);
                break;
            case R.id.cml_person_info_list:
                PersonalInfoListActivity.start(this);
                break;
            case R.id.cml_third_share_list:
                ThirdShareInfoListActivity.start(this);
                break;
            case R.id.cml_user_info:
                Bundle bundle = new Bundle();
                bundle.putString("username", UserInfo.getInstance().getUsername());
                startActivity(UserInfoActivity.class, bundle);
                break;
            case R.id.tv_out:
                logout();
                break;
            case R.id.cml_server_test:
                startActivity(ApiServerActivity.class);
                break;
            case R.id.cml_version_update:
                UpdateUtil.updateApp(this, true);
                break;
            case R.id.cml_set_font_size:
                startActivity(new Intent(this, SetFontSizeActivity.class));
                break;
            case R.id.cml_safety:
                startActivity(SafetyCenterActivity.class);
                break;
            case R.id.cml_privacy:
                startActivity(SettingPrivacyActivity.class);
                break;
            case R.id.cml_close_account:
                cancellation();
                break;
            case R.id.cml_video_push:
                PersonalPrivacyActivity.start(this);
                break;
            default:
                break;
        }
    }

    /***
     * 注销
     */
    private void cancellation() {
      // Same confirmation flow as in SafetyCenterActivity: the password typed into the dialog goes
      // to cancellationRequest, and the negative button only closes the dialog.
      CancellationDialog  cancellationDialog = new CancellationDialog(this).builder()
                .setTitle("您正在注销该账号，注销后不可恢复")
                .setAccount("账号：" + UserInfo.getInstance().getUsername())
                .setCancelable(true)
                .setCancelOutside(true)
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure), new CancellationDialog.OnSureClickListener() {
                    @Override
                    public void onClick(View view, String msg) {
                        cancellationRequest(msg);
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
        cancellationDialog.show();
    }

    /***
     * 注销
     */
    private void cancellationRequest(String password) {
        // The body is JSON with the typed password and the current username as "id", posted to the
        // "sys/zhuxiao" endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("id", UserInfo.getInstance().getUsername());
        String params = new Gson().toJson(map);
        String suffix = "sys/zhuxiao";
        String url = ApiConstant.getApi() + suffix;
        String errorTost = "注销";
        OkUtil.postRequest(url, errorTost,null, params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // IM logout runs on a separate thread. The token and auto-login flag are cleared
                // straight after, without waiting, and then the login screen opens with "logout"
                // set to true.
                Thread thread = new Thread(() -> TUIKit.logout(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastLongMessage("logout fail: " + code + "=" + desc);
                    }
                }));
                thread.setName("Logout-Thread");
                thread.start();
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("logout", true);
                TUIKit.startActivity("LoginActivity", bundle);
                finish();
                EventBus.getDefault().post(new MainActivityEvent("out"));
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
     * Asks for confirmation first; only the positive button goes on to logoutNet, and cancel just
     * closes the dialog.
     */
    private void logout() {
        TUIKitDialog dialog = new TUIKitDialog(this);
        dialog.builder()
                .setCancelable(true)
                .setCancelOutside(true)
                .setTitle(getString(R.string.logout_tip))
                .setDialogWidth(0.75f)
                .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutNet();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
    }


    /**
     * Posts an empty parameter map to "sys/logout" while a progress indicator is shown. All the
     * real work is in onFinish, which OkGo calls after either success or error. Local logout and
     * closing this screen therefore happen whatever the server replies.
     */
    private void logoutNet() {
        String suffix = "sys/logout";
        String url = ApiConstant.getApi() + suffix;
        HashMap<String, String> map = new HashMap<>();
        ProgressUtil.showProgress(this);
        OkUtil.postRequest(url, "退出登录", map, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {

            }

            @Override
            public void onError(Response<ResponseBean<String>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                ProgressUtil.closeProgress();
                BokeUtil.logout();
                finish();
            }
        });
    }

    /**
     * Sends the installed version code as "version" and compares the returned versionNum with it.
     * Example: if versionNum is "105" and the installed code is 104, an update dialog appears; if
     * it is "104", a "latest version" toast shows. A non-numeric versionNum returns quietly, and
     * any exception in handling is only printed.
     */
    private void checkVersion() {
        ProgressUtil.showProgress(this);
        String suffix = "version/imVersion/getNew";
        String url = ApiConstant.getApi() + suffix;
        HashMap<String, String> map = new HashMap<>();
        map.put("version", "" + AppUtil.getCurrentVersionCode(this));
        OkUtil.getRequets(url, "version", map, new JsonCallback<ResponseBean<AppVersion>>() {
            @Override
            public void onSuccess(Response<ResponseBean<AppVersion>> response) {
                try {
                    AppVersion appVersion = response.body().getData();
                    if (!StringUtils.isNumeric(appVersion.getVersionNum())) {
                        return;
                    }
                    if (Long.parseLong(appVersion.getVersionNum()) > AppUtil.getCurrentVersionCode(SettingAcActivity.this)) {
                        TextView contentView = new TextView(SettingAcActivity.this);
                        contentView.setText(appVersion.getVersionContent());
                        contentView.setPadding(80, 0, 40, 0);
                        // The dialog cannot be cancelled, closed by tapping outside, or dismissed
                        // by its buttons, so it stays open until the user leaves through a button.
                        TUIKitDialog dialog = new TUIKitDialog(SettingAcActivity.this).builder()
                                .setCancelable(false)
                                .setCancelOutside(false)
                                .setDismissAble(false)
                                .setTitle(appVersion.getTitle())
                                .setAlert(contentView)
                                .setDialogWidth(0.75f)
                                .setPositiveButton("立即更新", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // "立即更新" opens the returned URL with an ACTION_VIEW
                                        // intent, leaving the download to whatever app handles
                                        // that URI.
                                        Uri uri = Uri.parse(appVersion.getUrl());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        startActivity(intent);
                                    }
                                });
                        // 非强制更新时允许暂不更新
                        if (!"true".equals(appVersion.getMustUpdate())) {
                            dialog.setNegativeButton("暂不更新", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        dialog.show();
                    } else {
                        ToastUtil.toastShortMessage("已经是最新版本");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<ResponseBean<AppVersion>> response) {
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closing the progress indicator is wrapped so that a failure there, for example
                // after the screen is gone, is only printed.
                try {
                    ProgressUtil.closeProgress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingAcActivity.class));
    }

}
