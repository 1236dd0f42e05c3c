/*
 * Empty fragment: getContentView returns layout id 0 and onInit does nothing.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import com.tencent.qcloud.tuicore.base.BaseAcFragment;

public class WebFragment extends BaseAcFragment {

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void onInit() {

    }

}
