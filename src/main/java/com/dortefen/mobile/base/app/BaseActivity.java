package com.dortefen.mobile.base.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dortefen.mobile.plugin.weblib.R;

/**
 * Base of the web library's screens: keeps AppManager's current activity.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The library's screens bring their own toolbar, so they take the app's NoActionBar theme.
     * Call before super.onCreate.
     */
    protected void useMisStyle() {
        setTheme(R.style.AppTheme);
    }

    /**
     * This app has no swipe-back layout; the screens close with back or their close button.
     */
    protected void setSwipeBackEnable(boolean enable) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
