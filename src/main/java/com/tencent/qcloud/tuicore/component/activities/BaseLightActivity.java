package com.tencent.qcloud.tuicore.component.activities;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

/** The UI kit's activity base: status-bar colouring that subclasses may override. */
public class BaseLightActivity extends AppCompatActivity {

    /** Content under a transparent status bar, bgView moved below it. */
    protected void setStateImg(View bgView) {
        StatusBarUtil.setTransparentForImageView(this, bgView, Color.TRANSPARENT);
    }

    /** As setStateImg(View), with dark (blackText) or light status-bar icons. */
    protected void setStateImg(View bgView, boolean blackText) {
        setStateImg(bgView);
        setLightStatusBar(blackText);
    }

    protected void setStatusBarAlpha(int statusBarAlpha) {
        setStatusBarAlpha(statusBarAlpha, ContextCompat.getColor(this, R.color.theme_color_status));
    }

    protected void setStatusBarAlpha(int statusBarAlpha, int color) {
        StatusBarUtil.addTranslucentView(this, statusBarAlpha, color);
    }

    protected void setStateBgColor() {
        setStateBgColor(R.color.white, true);
    }

    /** The status bar in the colour resource colorId (0: the theme's), with dark icons when lightTextColor. */
    protected void setStateBgColor(int colorId, boolean lightTextColor) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId == 0 ? R.color.theme_color_status : colorId));
        setLightStatusBar(lightTextColor);
    }

    private void setLightStatusBar(boolean darkIcons) {
        View decor = getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkIcons ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
