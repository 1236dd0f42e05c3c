/*
 * An activity on BaseAcActivity whose init and content-view hooks both do nothing.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.test;

import com.tencent.qcloud.tuicore.base.BaseAcActivity;

public class TestActivity extends BaseAcActivity {
    @Override
    protected void onInit() {
    }

    @Override
    protected void initContentView() {
    }
}
