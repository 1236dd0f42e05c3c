/*
 * Activity that only hosts a TUIContactFragment: it sets a layout with a container and places the
 * fragment into it during onInit.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuikit.tuicontact.R;

public class TUIContactActivity extends BaseAcActivity {

    TUIContactFragment fragment;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_tuicontact_fragment);
    }

    @Override
    protected void onInit() {
        fragment = new TUIContactFragment();

        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, at the cost of the change possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitAllowingStateLoss();

    }

}
