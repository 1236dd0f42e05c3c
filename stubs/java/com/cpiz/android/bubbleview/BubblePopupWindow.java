package com.cpiz.android.bubbleview;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Stand-in for bubbleview (not served): a popup shown below (or above) its anchor, closed by
 * touch or after a delay as set.
 */
public class BubblePopupWindow extends PopupWindow {
    private final BubbleStyle bubbleView;
    private long cancelDelay;
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setCancelOnTouch(boolean cancel) {
        setTouchable(true);
        if (cancel) {
            getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            getContentView().setOnClickListener(null);
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
        setFocusable(cancel);
    }

    public void setCancelOnLater(long delay) {
        cancelDelay = delay;
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        bubbleView.setArrowDirection(direction);
        if (direction == BubbleStyle.ArrowDirection.Down) {
            getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showAsDropDown(anchor, 0, -anchor.getHeight() - getContentView().getMeasuredHeight());
        } else {
            // Left, Up, Right and None all place the popup below the anchor here; bubbleview
            // instead puts the bubble on whichever side the arrow direction calls for.
            showAsDropDown(anchor);
        }
        getContentView().removeCallbacks(dismissRunnable);
        if (cancelDelay > 0) {
            getContentView().postDelayed(dismissRunnable, cancelDelay);
        }
    }

    @Override
    public void dismiss() {
        getContentView().removeCallbacks(dismissRunnable);
        super.dismiss();
    }
}
