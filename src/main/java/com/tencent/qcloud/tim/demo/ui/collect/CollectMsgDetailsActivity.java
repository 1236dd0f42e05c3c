/*
 * Shows the full text of one saved text message: onCreate takes the "content" extra set by the
 * list screen and passes it to FaceManager.handlerEmojiText, which renders it into tv_content.
 */
package com.tencent.qcloud.tim.demo.ui.collect;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.component.face.FaceManager;

public class CollectMsgDetailsActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_msg_details);
        setStateBgColor(R.color.white, true);
        String content = getIntent().getStringExtra("content");
        TextView tv_content = findViewById(R.id.tv_content);
        FaceManager.handlerEmojiText(tv_content, content, false);
    }


}
