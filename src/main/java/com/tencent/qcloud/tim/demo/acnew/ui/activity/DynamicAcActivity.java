package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/** My moments: the signed-in user's posts. */
public class DynamicAcActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_title_fragment);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        appBackBar.setTitle("我的动态");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new DynamicFragment("from_dynamic_my", UserInfo.getInstance().getUsername()))
                .commit();
    }
}
