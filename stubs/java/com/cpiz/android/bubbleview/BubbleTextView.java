package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for bubbleview (not served): a text view drawn with its layout's background, the
 * arrow side is only remembered.
 */
public class BubbleTextView extends AppCompatTextView implements BubbleStyle {
    private ArrowDirection arrowDirection = ArrowDirection.None;

    public BubbleTextView(Context context) {
        super(context);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setArrowDirection(ArrowDirection direction) {
        arrowDirection = direction;
    }

    @Override
    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }
}
