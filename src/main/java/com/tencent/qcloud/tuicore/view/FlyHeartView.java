package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tuicore.R;

/**
 * A red heart that rises and fades where a video was double tapped, then removes itself. It sits
 * at the bottom-right of the box its layout params give, so the caller sizes that box from the
 * tap point.
 */
public class FlyHeartView extends AppCompatImageView {

    public FlyHeartView(Context context) {
        super(context);
        setImageResource(R.mipmap.ic_heart_red);
        setScaleType(ScaleType.FIT_END);
    }

    public void startFly() {
        animate().translationY(-200).alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(800).withEndAction(() -> {
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }).start();
    }
}
