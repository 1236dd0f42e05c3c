package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.EditText;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.request.AppConstant;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/**
 * The backend address, changed by hand (the hidden server row of the settings screen). It is
 * saved as the "api_server" setting that both request layers read; an empty field clears it.
 */
public class ApiServerActivity extends BaseAcActivity {
    private EditText etApi;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_api_server);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        etApi = findViewById(R.id.et_api);
        etApi.setText(ApiConstant.getApi());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            SPAcUtils.putString(this, ApiConstant.PREF_API_SERVER, etApi.getText().toString().trim());
            AppConstant.NetConfig.IP = AppConstant.NetConfig.host();
            ToastUtil.toastShortMessage(ApiConstant.getApi());
            finish();
        });
    }
}
