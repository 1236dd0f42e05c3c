/*
 * Shows a security screen with two menu rows: one opens the password-change screen, the other
 * starts closing the account. Closing the account shows a confirmation dialog that collects a
 * password. It then posts that password with the username to the "sys/zhuxiao" endpoint. Only on
 * success does it log out of the IM SDK, clear the local token and auto-login flag, open the login
 * screen with a "logout" flag, finish this screen and broadcast a MainActivityEvent.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.PasswordChangeActivity;
import com.tencent.qcloud.tim.demo.widget.CancellationDialog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.MainActivityEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SafetyCenterActivity extends BaseAcActivity {
    @BindView(R.id.cml_change_password)
    CommonMenuLayout cmlChangePassword;
    @BindView(R.id.cml_close_account)
    CommonMenuLayout cmlCloseAccount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind resolves the @BindView fields from the activity's window, so the layout
        // set in initContentView must already be in place when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_safety_center);
    }

    @Override
    protected void onInit() {

    }


    /**
     * Both menu rows share this handler and are told apart by view id; any other id falls through
     * to the empty default.
     */
    @OnClick({R.id.cml_change_password, R.id.cml_close_account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cml_change_password:
                startActivity(PasswordChangeActivity.class);
                break;
            case R.id.cml_close_account:
                cancellation();
                break;
            default:
                break;
        }
    }


    /***
     * 注销
     */
    private void cancellation() {
        // The dialog is cancelable by back press and by tapping outside, and is 0.75 of the width.
        // Only the positive button does anything: it passes the text the user typed (msg) on as
        // the password.
        CancellationDialog cancellationDialog = new CancellationDialog(this).builder()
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
        // The request body is JSON built from a two-entry map, e.g.
        // {"password":"abc123","id":"user01"}, where "id" is the current username.
        Map<String, Object> map = new HashMap<>();
        map.put("password", password);
        map.put("id", UserInfo.getInstance().getUsername());
        String params = new Gson().toJson(map);
        String suffix = "sys/zhuxiao";
        String url = ApiConstant.getApi() + suffix;
        String errorTost = "注销";
        // "注销" is passed as the error label for this request, and the third argument is null.
        OkUtil.postRequest(url, errorTost, null, params, new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // IM logout runs on its own named thread and does not block this callback; only
                // its failure is reported, as a long toast showing the code and description.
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
                // The local session is cleared right after the logout thread starts, without
                // waiting for it to finish, so the rest of this method runs whether or not IM
                // logout succeeds.
                UserInfo.getInstance().setToken("");
                UserInfo.getInstance().setAutoLogin(false);
                Bundle bundle = new Bundle();
                bundle.putBoolean("logout", true);
                TUIKit.startActivity("LoginActivity", bundle);
                finish();
                // The "out" event is posted after finish(), so whatever subscribes to
                // MainActivityEvent can react once this screen is closing.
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

}
