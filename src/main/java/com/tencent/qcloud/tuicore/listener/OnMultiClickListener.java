/*
 * Debounces clicks: onClick forwards to onMultiClick only when at least 1000 ms have passed since
 * the last forwarded click, and because lastClickTime is static that window is shared by every
 * instance.
 */
package com.tencent.qcloud.tuicore.listener;

import android.view.View;

public abstract class OnMultiClickListener implements View.OnClickListener {
    //设置防止重复点击事件 默认1秒内执行一次
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    /**
     * 点击事件
     *
     * @param v 被点击的控件
     */
    public abstract void onMultiClick(View v);
}
