/*
 * Abstract activity base that connects a subclass layout to ButterKnife and adds status-bar
 * styling, launching activities by class, and keyboard dismissal. onCreate fixes the order of
 * setup: the subclass sets its content view, ButterKnife binds the annotated views, then onInit
 * runs with those views ready. onDestroy undoes the binding. Touch dispatch hides the soft
 * keyboard when a press lands outside a focused EditText, and the bitmap helpers recycle images
 * held by ImageViews.
 */
package com.tencent.qcloud.tuicore.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

/**
 * 封装baseactivity + butterKnife
 *
 */
public abstract class BaseAcActivity extends BaseLightActivity {

    private Unbinder mUnbinder;
    protected Activity activity;
    /**
     * Holds the resolved color last applied by setStateBgColor(int, boolean). It stays 0 until
     * that method runs on API 23 or later, and setStateBgColor2 does not update it.
     */
    protected int stateBgColor;

    /**
     * 初始化布局
     *
     */
    protected abstract void initContentView();

    /**
     * 布局绑定后执行
     *
     */
    protected abstract void onInit();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initContentView so that subclasses and the status-bar helpers can use
        // activity during setup.
        activity = this;
        initContentView();
        // Binding must follow initContentView because ButterKnife looks up views in the layout
        // that is now set. onInit comes after, so it sees the bound fields.
        mUnbinder = ButterKnife.bind(this);
        onInit();
    }

    /**
     * 设置沉浸式顶部为图片
     */
    @Override
    protected void setStateImg(View bgView) {
        // Makes the status bar transparent over bgView, using the halpha_0 color resource.
        StatusBarUtil.setTransparentForImageView(activity, bgView, getResources().getColor(R.color.halpha_0));

    }

    @Override
    protected void setStatusBarAlpha(int statusBarAlpha) {
        // Uses theme_color_status as the default tint.
        setStatusBarAlpha(statusBarAlpha, getResources().getColor(R.color.theme_color_status));
    }

    /**
     * 设置沉浸式顶部为颜色
     */
    @Override
    protected void setStatusBarAlpha(int statusBarAlpha, int bgColor) {
        StatusBarUtil.addTranslucentView(activity, statusBarAlpha, bgColor);
    }

    @Override
    protected void setStateBgColor() {
        setStateBgColor(R.color.white, true);
    }

    @Override
    protected void setStateBgColor(int colorId, boolean lightTextColor) {
        // A zero resource id means no color was given and is replaced by theme_color_status.
        if (colorId == 0) {
            colorId = R.color.theme_color_status;
        }
        // The light-status-bar flag and getColor(int, Theme) need API 23; on older versions this
        // method changes nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏字体黑色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏背景色
            stateBgColor = getResources().getColor(colorId, null);
            getWindow().setStatusBarColor(stateBgColor);
            View decor = getWindow().getDecorView();
            // The first write above replaced every other system UI flag with just the
            // light-status-bar flag. Reading the flags back lets the branch below set the final
            // bit: for example, lightTextColor false clears it, which gives light icons on the
            // chosen color.
            int ui = decor.getSystemUiVisibility();
            // 设置是否为浅色状态栏（深色字体）
            if (lightTextColor) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }

    /**
     * 设置状态栏颜色
     *
     */
    protected void setStateBgColor2(int stateBgColor, boolean lightTextColor) {
        // Same flag logic as setStateBgColor, but it takes a ready color int rather than a
        // resource id and leaves stateBgColor unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 设置状态栏字体黑色图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // 设置状态栏背景色
            getWindow().setStatusBarColor(stateBgColor);
            View decor = getWindow().getDecorView();
            int ui = decor.getSystemUiVisibility();
            // 设置是否为浅色状态栏（深色字体）
            if (lightTextColor) {
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                ui &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(ui);
        }
    }


    protected void startActivity(Class<?> desc) {
        startActivity(desc, null);
    }

    /**
     * A null bundle starts the activity with no extras.
     */
    public void startActivity(Class<?> desc, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivity(Class<?> desc, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to this activity's onActivityResult with requestCode.
        startActivityForResult(intent, requestCode);
    }


    /**
     * 以共享元素转场动画启动
     *
     */
    public void startActivityScaleUpAnim(Class<?> desc, Bundle bundle, View showView, String transitionName) {
        Intent intent = new Intent();
        intent.setClass(this, desc);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The name is set before the options are built, so the pair uses it. The started activity
        // needs a view with the same transition name for the shared-element animation to match.
        showView.setTransitionName(transitionName);
        ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this, showView, showView.getTransitionName()).toBundle());
    }

    /**
     * 以缩放动画启动
     *
     */
    public void startActivityScaleUpAnim(Class<?> desc, Bundle bundle, View v) {
        Intent mIntent = new Intent();
        mIntent.setClass(this, desc);
        if (bundle != null) {
            mIntent.putExtras(bundle);
        }
        // The new activity scales up from the full bounds of v, starting at its top-left corner
        // (0,0) with its current width and height.
        ActivityCompat.startActivity(this, mIntent, ActivityOptionsCompat.makeScaleUpAnimation(v, 0, 0, v.getWidth(), v.getHeight()).toBundle());
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press-down event is checked, so each gesture hides the keyboard at most once.
        // The event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {

                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {
                    0, 0
            };
            v.getLocationInWindow(l);
            // Builds the EditText bounds in window coordinates and compares them with the touch
            // point. For example, a field at (20,100) sized 200x50 spans x 20–220 and y 100–150,
            // so a touch at (10,120) returns true. Points exactly on the border count as outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        // No focus, or focus on a view that is not an EditText, never hides the keyboard.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached has no token, and then nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Stops the animation, recycles each bitmap frame and clears the callbacks, so the frames drop
     * their references back to the drawable.
     */
    private void tryRecycleAnimationDrawable(AnimationDrawable animationDrawable) {
        if (animationDrawable != null) {
            animationDrawable.stop();
            for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
                Drawable frame = animationDrawable.getFrame(i);
                if (frame instanceof BitmapDrawable) {
                    ((BitmapDrawable) frame).getBitmap().recycle();
                }
                frame.setCallback(null);
            }
            animationDrawable.setCallback(null);
        }
    }

    protected void recycleBackgroundBitMap(ImageView iv) {
        if (iv != null) {
            // Casts the background to BitmapDrawable, so the view must hold one, or null, at this
            // point.
            rceycleBitmapDrawable((BitmapDrawable) iv.getBackground());
        }
    }

    protected void recycleImageViewBitMap(ImageView v) {
        if (v != null) {
            rceycleBitmapDrawable((BitmapDrawable) v.getDrawable());
        }
    }

    protected void rceycleBitmapDrawable(BitmapDrawable dr) {
        if (dr != null) {
            rceycleBitmap(dr.getBitmap());
        }
    }

    protected void rceycleBitmap(Bitmap bitmap) {
        // Already-recycled bitmaps are skipped, so a second call on the same bitmap does nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    @Override
    protected void onDestroy() {
        // The null check covers the case where bind never ran. Unbinding releases ButterKnife's
        // view references.
        super.onDestroy();
        //ButterKnife一键反注册
        if (mUnbinder != null)
            mUnbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
