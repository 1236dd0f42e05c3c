package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoListFragment;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.view.AppBackBar;

/**
 * A user's videos or liked videos on their own screen. Extras: "username", "from"
 * ("from_user_video_my" or "from_user_like", see VideoListFragment), "title".
 */
public class VideoListActivity extends BaseAcActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_title_fragment);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.white, true);
        ((AppBackBar) findViewById(R.id.app_back_bar)).setTitle(getIntent().getStringExtra("title"));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new VideoListFragment(getIntent().getStringExtra("from"), getIntent().getStringExtra("username")))
                .commitNow();
    }
}
