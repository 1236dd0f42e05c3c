/*
 * Plays one video: the url, title and imgUrl extras set up the JzvdStd player, an optional poster
 * loaded with Glide, and the back bar title. All playback is released when the activity pauses,
 * and back presses are offered to the player before the activity closes.
 */
package com.tencent.qcloud.tuicore.ui;

import android.os.Bundle;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.view.AppBackBar;

public class CommonVideoActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_video);
        setStateBgColor(R.color.theme_color_status, false);

        JzvdStd jz_video = findViewById(R.id.jz_video);
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        String videoUrl = getIntent().getStringExtra("url");
        String videoTitle = getIntent().getStringExtra("title");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        LogUtil.e("ac-->CommonVideoActivity:" + videoUrl + "--" + imgUrl + "--" + videoTitle);
        jz_video.setUp(videoUrl, videoTitle, 0);
        if (!StringUtils.isEmptyOrNull(imgUrl)) {
            GlideEngine.showImage(this, imgUrl, jz_video.posterImageView);
        }
        //设置顶部的标题
        if (!StringUtils.isEmptyOrNull(videoTitle)) {
            appBackBar.setTitle(videoTitle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback as soon as the screen is left or sent to the
        // background.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the press, such as leaving full screen,
        // in which case the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
