/*
 * Shows the system notifications screen from its layout, under a title bar with a centred title
 * whose back action finishes the activity.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.os.Bundle;
import android.view.View;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;

/**
 * 系统通知页面
 */
public class SystemMsgActivity extends BaseLightActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        TitleBarLayout system_msg_title_bar = findViewById(R.id.edit_title_bar);
        system_msg_title_bar.setTitle("系统通知", ITitleBarLayout.Position.MIDDLE);
        system_msg_title_bar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemMsgActivity.this.finish();
            }
        });
        // Both right-side title bar elements are hidden, so only the back action and the title
        // remain.
        system_msg_title_bar.getRightIcon().setVisibility(View.GONE);
        system_msg_title_bar.getRightTitle().setVisibility(View.GONE);
    }

}
