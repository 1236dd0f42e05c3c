package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.os.Bundle;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.UserListFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * A user's follow list (extra type 1) or fans list (type 2) under the extra title: hosts
 * UserListFragment for the extra username.
 */
public class UserListActivity extends BaseAcActivity {

    /** The fragment has no no-argument constructor, so no saved state is restored into it. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_title_fragment);
    }

    @Override
    protected void onInit() {
        setStateBgColor();
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        appBackBar.setTitle(getIntent().getStringExtra("title"));
        UserListFragment fragment = new UserListFragment(getIntent().getStringExtra("username"), getIntent().getIntExtra("type", 1));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
    }
}
