/*
 * Shows the collected-messages list full screen: it titles the shared back bar, then swaps a
 * CollectMsgFragment built with 0 into fl_container with replace, so the container never ends up
 * holding two copies of the page.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.CollectMsgFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/** My collections: the collected messages page, in view mode. */
public class CollectActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_title_fragment);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        appBackBar.setTitle("我的收藏");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new CollectMsgFragment(0))
                .commit();
    }
}
