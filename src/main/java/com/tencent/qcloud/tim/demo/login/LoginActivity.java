/*
 * Signing in runs in three steps. sendCode asks sys/sms for a code; login posts the phone and code
 * to sys/phoneLogin, stores the reply in UserInfo and turns on auto login; loginIm signs in to IM
 * with the reply's username and userSig, and only then opens the main screen on the video tab. The
 * progress dialog opened in login stays up through both requests and is closed by the step that
 * ends the flow. The auto path in onInit skips the first two steps and uses the stored values.
 */
package com.tencent.qcloud.tim.demo.login;

import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.httpnew.exception.AcException;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher: sign-in with a phone number and the code sys/sms sends to it. The reply fills
 * UserInfo (token, username, userSig), the user is logged in to IM and the main screen opens.
 * With a saved login it goes straight on; after a logout (extra "logout") it asks again.
 */
public class LoginActivity extends BaseAcActivity {

    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void onInit() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        Button btnSendCode = findViewById(R.id.btn_send_code);
        Button btnLogin = findViewById(R.id.btn_login);
        btnSendCode.setOnClickListener(v -> sendCode());
        btnLogin.setOnClickListener(v -> login());

        // All three conditions are needed: no "logout" extra, auto login on, and a non-empty
        // token; after a logout the form shows even though a token is stored.
        UserInfo user = UserInfo.getInstance();
        boolean logout = getIntent().getBooleanExtra("logout", false);
        if (!logout && user.isAutoLogin() && !StringUtils.isEmptyOrNull(user.getToken())) {
            // Goes straight to the IM step with the stored username and userSig.
            loginIm(user.getUsername(), user.getUserSig());
        }
    }

    private void sendCode() {
        String mobile = etPhone.getText().toString().trim();
        // Only emptiness is checked; the server judges the number.
        if (StringUtils.isEmptyOrNull(mobile)) {
            ToastUtil.toastShortMessage("请输入手机号");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        // The password screen asks for its code with smsmode "2".
        body.put("smsmode", "0");
        OkUtil.postRequest(ApiConstant.getApi() + "sys/sms", "短信验证码", null, new Gson().toJson(body), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                ToastUtil.toastShortMessage("验证码已发送");
            }

            @Override
            public void onError(Response<ResponseBean<Object>> response) {
                // super runs first, then the server's message or a generic one is shown.
                super.onError(response);
                toastError(response);
            }
        });
    }

    private void login() {
        String mobile = etPhone.getText().toString().trim();
        String captcha = etCode.getText().toString().trim();
        // Both fields are needed before any request is sent.
        if (StringUtils.isEmptyOrNull(mobile) || StringUtils.isEmptyOrNull(captcha)) {
            ToastUtil.toastShortMessage("请输入手机号和验证码");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("captcha", captcha);
        // This dialog stays open after the server replies and is closed by loginIm or by onError
        // below.
        ProgressUtil.showProgress(this, "登录中");
        OkUtil.postRequest(ApiConstant.getApi() + "sys/phoneLogin", "登录", null, new Gson().toJson(body), new JsonCallback<ResponseBean<UserInfo>>() {
            @Override
            public void onSuccess(Response<ResponseBean<UserInfo>> response) {
                UserInfo data = response.body().getData();
                // The reply replaces the cached user before IM sign-in, so token, username and
                // userSig are all stored.
                UserInfo.getInstance().setUserInfo(data);
                // Auto login is turned on only after the server accepts, so the next launch takes
                // the path in onInit.
                UserInfo.getInstance().setAutoLogin(true);
                // The IM user id is the username from the reply.
                loginIm(data.getUsername(), data.getUserSig());
            }

            @Override
            public void onError(Response<ResponseBean<UserInfo>> response) {
                super.onError(response);
                // Closed here because loginIm does not run when the server rejects the login.
                ProgressUtil.closeProgress();
                toastError(response);
            }
        });
    }

    private void loginIm(String userId, String userSig) {
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                ProgressUtil.closeProgress();
                // finish removes the login screen, so Back does not return to it.
                MainAcActivity.start(LoginActivity.this, MainAcActivity.TAB_VIDEO, 0);
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                // On IM failure the screen stays, with the typed phone and code still in place.
                ProgressUtil.closeProgress();
                ToastUtil.toastShortMessage("登录失败：" + desc);
            }
        });
    }

    /**
     * An AcException carries the server's error bean, whose message is shown; any other failure,
     * such as a network error, gets the generic message.
     */
    private static void toastError(Response<?> response) {
        Throwable e = response.getException();
        if (e instanceof AcException) {
            ToastUtil.toastShortMessage(((AcException) e).getErrorBean().getMsg());
        } else {
            ToastUtil.toastShortMessage("网络错误，请稍后再试");
        }
    }
}
