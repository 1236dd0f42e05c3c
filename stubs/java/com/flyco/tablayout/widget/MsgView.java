// Stand-in for FlycoTabLayout's MsgView (com.flyco.tablayout, not served): the small red badge
// beside a tab's title, a plain text view on a red round background.
package com.flyco.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class MsgView extends AppCompatTextView {

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        GradientDrawable badge = new GradientDrawable();
        badge.setCornerRadius(100);
        badge.setColor(Color.rgb(0xF5, 0x3B, 0x57));
        setBackground(badge);
    }
}
