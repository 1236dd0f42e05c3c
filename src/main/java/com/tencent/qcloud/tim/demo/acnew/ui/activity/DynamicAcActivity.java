/*
 * Hosts the signed-in user's moments feed under a titled back bar whose end text opens the
 * interactions page. The feed is a DynamicFragment keyed by "from_dynamic_my" and the current
 * username, placed in fl_container.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.DynamicFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/** My moments: the signed-in user's posts, and the comments and likes they got ("消息"). */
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
        appBackBar.setEndTitle("消息");
        appBackBar.setEndVisibility(View.VISIBLE);
        // The end text starts DynamicMsgActivity with the int extra "type" set to 0; the opened
        // page decides what 0 selects.
        appBackBar.setOnBarEndTextClickListener(() -> {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            startActivity(DynamicMsgActivity.class, bundle);
        });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new DynamicFragment("from_dynamic_my", UserInfo.getInstance().getUsername()))
                .commit();
    }
}
