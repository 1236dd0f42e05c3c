/*
 * A round red "+" button that, on follow, briefly shows a tick while making one full turn, then
 * resets itself and notifies an optional listener.
 */
package com.tencent.qcloud.tim.demo.acnew.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The round "+" under the author's avatar; startFollowAnimation turns it into a tick, spins it and
 * then tells the listener, which hides it.
 */
public class FollowAnimationButton extends AppCompatTextView {

    public interface OnListener {
        void onAnimationEnd();
    }

    private OnListener listener;

    public FollowAnimationButton(Context context) {
        this(context, null);
    }

    public FollowAnimationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setText("+");
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0xF5, 0x3B, 0x57));
        setBackground(circle);
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    public void startFollowAnimation() {
        setText("✓");
        // Cancelling first makes a repeated call restart from angle 0; a cancelled run does not
        // reach its end action, so the listener fires once, for the last call.
        animate().cancel();
        setRotation(0);
        animate().rotation(360).setDuration(400).withEndAction(() -> {
            // A full 360 turn ends at the start angle; text and rotation are reset so the button
            // is back to "+" for reuse.
            setText("+");
            setRotation(0);
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }).start();
    }
}
