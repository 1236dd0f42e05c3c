package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.ui.fragment.VideoShortFragment;
import com.tencent.qcloud.tim.demo.widget.CommentDialog;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.been.VideoBeen;
import com.tencent.qcloud.tuicore.event.VideoShortActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The short-video pager outside the main screen, one VideoShortFragment by extra "type":
 * 5 the video behind a notice ("contentId", "typeMsg"), 6 one video ("videoId"), 2 a user's or
 * group's list and 3 search results. For 2 and 3 the list is handed over in
 * BaseApplication.recommendVideoData (the pager keeps it and pages on), with "position",
 * "username", "pageNo", "pageSize", "keyword", "videoType", "groupId". "title" is shown on top.
 */
public class VideoShortActivity extends BaseAcActivity {
    private VideoShortFragment videoShortFragment;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_video_short);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.black, false);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 6);
        if (type == 5) {
            videoShortFragment = new VideoShortFragment(5, intent.getStringExtra("contentId"), intent.getStringExtra("typeMsg"));
        } else if (type == 6) {
            videoShortFragment = new VideoShortFragment(6, intent.getStringExtra("videoId"));
        } else {
            List<VideoBeen> list = BaseApplication.recommendVideoData;
            BaseApplication.recommendVideoData = null;
            videoShortFragment = new VideoShortFragment(type, list == null ? new ArrayList<>() : list,
                    intent.getIntExtra("position", 0), intent.getStringExtra("username"), intent.getIntExtra("pageNo", 1),
                    intent.getIntExtra("pageSize", 15), intent.getStringExtra("keyword"), intent.getIntExtra("videoType", 1),
                    intent.getStringExtra("groupId"));
        }
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, videoShortFragment).commitNow();
    }

    /** Only the pager in front shows the comments its page asked for. */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoShortActivityEvent event) {
        if ("video_comment".equals(event.getCode())) {
            new CommentDialog(this, event.getVideoBeen()).show();
        }
    }

    /** The forward picker was started from this activity for the fragment: hand it its result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            videoShortFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
