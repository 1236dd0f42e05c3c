/*
 * Shows a looping pulse on one child view. The constructor inflates the line layout and keeps its
 * loading view. The animation is built on the first startAnimation call and reused after that.
 * Each cycle stretches the view sideways from 30% to full width about its centre while fading it
 * from opaque to 20% alpha.
 */
package com.tencent.qcloud.tuicore.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.tencent.qcloud.tuicore.R;

/**
 * Module:   LoadingLine
 *
 * Function: 类似ios指示器
 */
public class LoadingLine extends FrameLayout {

    private View loadView;
    AnimationSet set;

    public LoadingLine(Context context) {
        super(context);
        initView(context);
    }

    public LoadingLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent, so the layout root's own layout parameters are dropped and
        // addView gives it the FrameLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.line_layout, null);
        loadView = view.findViewById(R.id.loadingView);
        addView(view);
    }

    private void initAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.2f);
        // -1 is Animation.INFINITE; with the default restart mode, each 500 ms cycle jumps back to
        // 30% width and full opacity.
        scaleAnimation.setRepeatCount(-1);
        alpha.setRepeatCount(-1);

        set = new AnimationSet(true);
        set.addAnimation(scaleAnimation);
        set.addAnimation(alpha);
        set.setDuration(500);
    }

    public void startAnimation() {
        if (set == null) {
            initAnimation();
        }
        loadView.startAnimation(set);
    }

}
