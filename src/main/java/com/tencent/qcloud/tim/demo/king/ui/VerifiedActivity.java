/*
 * submit reads both fields, checks them locally, posts them as JSON and, on success, updates the
 * cached user before closing. The progress dialog opens just before the request and closes in
 * onFinish, which runs once the request ends, whether it succeeded or failed.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.widget.EditText;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.event.EditEvent;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.ProgressUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name verification: real name and ID number go to sys/user/realNameAuth. Once the server
 * accepts, the user's state becomes "1" (verified) here too and EditEvent("certification") tells
 * the open profile editor and welfare centre.
 */
public class VerifiedActivity extends BaseAcActivity {
    private EditText etRealName;
    private EditText etIdCard;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_verified);
    }

    @Override
    protected void onInit() {
        setStateBgColor();
        etRealName = findViewById(R.id.et_real_name);
        etIdCard = findViewById(R.id.et_id_card);
        // Only the submit button starts a request.
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both values are trimmed, so a name made only of spaces counts as empty.
        String realName = etRealName.getText().toString().trim();
        String idCard = etIdCard.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(realName)) {
            ToastUtil.toastShortMessage("请输入真实姓名");
            return;
        }
        // Only the length is checked: any 18 characters pass, and 17 or 19 characters stop here.
        if (idCard.length() != 18) {
            ToastUtil.toastShortMessage("请输入18位身份证号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        // The username comes from the cached user, not from the form.
        map.put("username", UserInfo.getInstance().getUsername());
        map.put("realName", realName);
        map.put("idCard", idCard);
        ProgressUtil.showProgress(this);
        OkUtil.postRequest(ApiConstant.getApi() + "sys/user/realNameAuth", "实名认证", null, new Gson().toJson(map), new JsonCallback<ResponseBean<String>>() {
            @Override
            public void onSuccess(Response<ResponseBean<String>> response) {
                // The changed singleton is handed back to setUserInfo, the same call a login reply
                // goes through.
                UserInfo userInfo = UserInfo.getInstance();
                userInfo.setState("1");
                userInfo.setUserInfo(userInfo);
                ToastUtil.toastShortMessage("认证成功");
                // Posted before finish so that screens still open can show the verified state.
                EventBus.getDefault().post(new EditEvent("certification", "1"));
                finish();
            }

            @Override
            public void onFinish() {
                // Closing the dialog here covers both outcomes.
                super.onFinish();
                ProgressUtil.closeProgress();
            }
        });
    }
}
