package com.tencent.qcloud.tuicore.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterViewFlipper;

/** A marquee of adapter rows: starts flipping by itself, one row every 3 s, fading from one to the next. */
public class MyAdapterViewFlipper extends AdapterViewFlipper {

    public MyAdapterViewFlipper(Context context) {
        this(context, null);
    }

    public MyAdapterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setAutoStart(true);
        setInAnimation(ObjectAnimator.ofFloat(null, "alpha", 0f, 1f));
        setOutAnimation(ObjectAnimator.ofFloat(null, "alpha", 1f, 0f));
    }
}
