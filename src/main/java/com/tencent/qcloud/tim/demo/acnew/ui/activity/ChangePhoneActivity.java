/*
 * Changes the account's bound phone number in two server calls: sendCode asks sys/sms to text a
 * code to the number typed in, and submit posts that number with the typed code to
 * sys/user/changePhone. Both read the two EditTexts at click time, stop with a toast when a field
 * is blank, and act only in onSuccess. The new number reaches UserInfo only after the server
 * accepts it, so a failed change leaves the stored phone as it was.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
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
 * Binds another phone number: sys/sms sends a code to the new number (as at sign-in), and
 * sys/user/changePhone takes the number with that code. The saved number is kept in UserInfo.
 */
public class ChangePhoneActivity extends BaseAcActivity {
    private EditText etPhone;
    private EditText etCode;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    protected void onInit() {
        setStateBgColor();
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        ((TextView) findViewById(R.id.tv_phone)).setText("当前手机号：" + StringUtils.hideMiddle(UserInfo.getInstance().getPhone()));
        findViewById(R.id.tv_get_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        String mobile = etPhone.getText().toString().trim();
        // Only blank input is rejected; the number is sent as typed, with no format check here.
        if (StringUtils.isEmptyOrNull(mobile)) {
            ToastUtil.toastShortMessage("请输入手机号");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("smsmode", "0");
        OkUtil.postRequest(ApiConstant.getApi() + "sys/sms", "短信验证码", null, new Gson().toJson(body), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                ToastUtil.toastShortMessage("验证码已发送");
            }
        });
    }

    private void submit() {
        String mobile = etPhone.getText().toString().trim();
        String captcha = etCode.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(mobile) || StringUtils.isEmptyOrNull(captcha)) {
            ToastUtil.toastShortMessage("请输入手机号和验证码");
            return;
        }
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("captcha", captcha);
        OkUtil.postRequest(ApiConstant.getApi() + "sys/user/changePhone", "更换手机号", null, new Gson().toJson(body), new JsonCallback<ResponseBean<Object>>() {
            @Override
            public void onSuccess(Response<ResponseBean<Object>> response) {
                // mobile is the value captured when submit ran, so editing the field while the
                // request is in flight does not change what is saved.
                UserInfo userInfo = UserInfo.getInstance();
                userInfo.setPhone(mobile);
                // The singleton is passed back to its own setUserInfo after setPhone, so whatever
                // that setter does with a full UserInfo sees the new number.
                userInfo.setUserInfo(userInfo);
                ToastUtil.toastShortMessage("更换成功");
                finish();
            }
        });
    }
}
