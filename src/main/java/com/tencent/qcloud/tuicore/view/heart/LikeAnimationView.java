package com.tencent.qcloud.tuicore.view.heart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The like heart of a video page: an image the caller sets (liked or not) that pops when start
 * is called. The view itself takes the clicks.
 */
public class LikeAnimationView extends FrameLayout {
    private final ImageView ivLike;

    public LikeAnimationView(Context context) {
        this(context, null);
    }

    public LikeAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivLike = new ImageView(context);
        ivLike.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(ivLike, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setClickable(true);
    }

    public ImageView getIvLike() {
        return ivLike;
    }

    public void start() {
        ivLike.animate().cancel();
        ivLike.setScaleX(0.6f);
        ivLike.setScaleY(0.6f);
        ivLike.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
    }
}
