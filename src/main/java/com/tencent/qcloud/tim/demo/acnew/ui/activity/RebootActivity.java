/*
 * Relaunches the main screen. On resume, if a MainAcActivity is running, it is finished and
 * restarted after one second on the tab passed to start. The screen shows the splash layout, runs
 * the app's privacy-agreed initialisation, and finishes itself once stopped.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.acnew.MainAcActivity;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;

public class RebootActivity extends BaseAcActivity {
    /**
     * Tab index read by the delayed restart. It stays -1 unless start has set it.
     */
    static int sTabIndex = -1;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void onInit() {

        DemoApplication.getInstance().initWithAgreePrivacy(null);

        //此activity只用来重新启动mainactivity，延迟重启，每次检测已启动的activity，有的话关闭掉，再启动

    }

    @Override
    protected void onResume() {
        super.onResume();

        Activity activityMine = DemoApplication.getInstance().getActivity(MainAcActivity.class);
        // Without a running MainAcActivity, nothing is restarted.
        if (activityMine != null) {
            // Posted through the application, so it still runs after this activity and the old
            // main activity have finished.
            DemoApplication.getInstance().postDelayed(() -> {
                MainAcActivity.start(DemoApplication.getInstance(), sTabIndex, 0);
            }, 1000L);
            activityMine.finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes once hidden, for example when the restarted main screen covers it.
        finish();
    }

    public static void start(Context context, int tabIndex) {
        Intent intent = new Intent(context, RebootActivity.class);
        // Set before launching, so onResume's delayed restart reads this value.
        sTabIndex = tabIndex;

        context.startActivity(intent);
    }
}
