/*
 * Shows the group list layout; initialization does nothing else, and the private loader has an
 * empty body.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;

public class GroupListNewActivity extends BaseAcActivity {


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_group_list);
    }

    @Override
    protected void onInit() {

    }

    private void getGroupList() {

    }

}
