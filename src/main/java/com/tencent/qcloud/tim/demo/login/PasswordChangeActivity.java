/*
 * The phone shown comes from the cached user, and it is used for both requests. The code is
 * requested through the old request layer (NetCenter with a ParamsArrayList); the change itself
 * goes out through OkUtil as JSON. sendCode and submit do not depend on each other: submit sends
 * whatever is in the code field.
 */
package com.tencent.qcloud.tim.demo.login;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.request.NetCenter;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets the login password (the one closing the account asks for): a code texted to the account's
 * phone, then the new password twice.
 */
public class PasswordChangeActivity extends BaseAcActivity {
    private EditText etCode;
    private EditText etPassword;
    private EditText etPasswordAgain;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_password_change);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        etPasswordAgain = findViewById(R.id.et_password_again);
        ((TextView) findViewById(R.id.tv_phone)).setText(UserInfo.getInstance().getPhone());
        findViewById(R.id.btn_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_ok).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        ParamsArrayList body = new ParamsArrayList();
        body.addString("mobile", UserInfo.getInstance().getPhone());
        // The sign-in screen uses smsmode "0" for its code.
        body.addString("smsmode", "2");
        NetCenter.getInstance().getVerifyCodeRequest("verify_code", "PasswordChangeActivity", body, new IRequestUICallBack() {
            @Override
            public void onUIThreadSuccess(String requestID, Object result, HashMap extra) {
                // The result is shown as text exactly as the request layer delivers it.
                ToastUtil.toastShortMessage(String.valueOf(result));
            }

            @Override
            public void onUIThreadFail(String requestID, String errorCode, String errorMsg, HashMap extra) {
                // The layer's error message is shown as it is.
                ToastUtil.toastShortMessage(errorMsg);
            }
        });
    }

    private void submit() {
        // Not trimmed, so leading and trailing spaces belong to the password and must match in
        // both fields.
        String password = etPassword.getText().toString();
        if (StringUtils.isEmptyOrNull(password)) {
            ToastUtil.toastShortMessage("请输入新密码");
            return;
        }
        // An exact comparison: "abc1" and "abc1 " count as different.
        if (!password.equals(etPasswordAgain.getText().toString())) {
            ToastUtil.toastShortMessage("两次输入的密码不一致");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("mobile", UserInfo.getInstance().getPhone());
        // The code is not checked here; the server decides whether it matches the phone.
        map.put("captcha", etCode.getText().toString());
        map.put("password", password);
        OkUtil.postRequest(ApiConstant.getApi() + "sys/user/updatePassword", "修改密码", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // The server's data string becomes the toast, then the screen closes.
                ToastUtil.toastShortMessage(response.body().getData());
                finish();
            }
        });
    }
}
