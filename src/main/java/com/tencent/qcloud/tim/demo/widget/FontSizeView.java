/*
 * Draws a horizontal track with one tick and label per entry of FontSizeUtils.TYPE_NAMES, plus a
 * round thumb on the tick at position. Any touch picks the tick nearest its x. If that tick
 * differs from the current one, the touch goes through setDefaultPosition, which repaints and
 * tells the listener. The listener is also told when a caller sets the position directly. All
 * sizes scale by screen density.
 */
package com.tencent.qcloud.tim.demo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qcloud.tim.demo.king.tools.FontSizeUtils;

/** A slider with one mark per text size; a touch moves the thumb to the nearest mark. */
public class FontSizeView extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int position;
    private OnChangeCallbackListener listener;

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFF999999);
        linePaint.setStrokeWidth(density);
        thumbPaint.setColor(0xFF3A7BF0);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(13 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);
    }

    public void setChangeCallbackListener(OnChangeCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Repaints and notifies even when the position is unchanged, and a listener set later hears
     * nothing of earlier calls. position should lie in 0..marks()-1, because markX puts other
     * values off the ends of the track.
     */
    public void setDefaultPosition(int position) {
        this.position = position;
        invalidate();
        if (listener != null) {
            listener.onChangeListener(position);
        }
    }

    private int marks() {
        return FontSizeUtils.TYPE_NAMES.length;
    }

    /**
     * Ticks are spread evenly between 24dp paddings. With width 1000px, density 2 and 5 marks, pad
     * is 48, and mark 2 sits at 48 + 904*2/4 = 500. At least two marks are needed, since the
     * divisor is marks()-1.
     */
    private float markX(int i) {
        float pad = 24 * density;
        return pad + (getWidth() - 2 * pad) * i / (marks() - 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the parent's spec. Height asks for 64dp but gives way to an exact or
        // smaller limit from the parent.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize((int) (64 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track sits two thirds of the way down, leaving the upper part for the labels drawn
        // 14dp above it.
        float y = getHeight() * 2 / 3f;
        canvas.drawLine(markX(0), y, markX(marks() - 1), y, linePaint);
        for (int i = 0; i < marks(); i++) {
            canvas.drawLine(markX(i), y - 5 * density, markX(i), y + 5 * density, linePaint);
            canvas.drawText(FontSizeUtils.TYPE_NAMES[i], markX(i), y - 14 * density, textPaint);
        }
        canvas.drawCircle(markX(position), y, 10 * density, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down, move and up events all run this search, so dragging moves the thumb from tick to
        // tick. On a tie the lower index wins, since only a strictly closer tick replaces nearest.
        int nearest = 0;
        for (int i = 1; i < marks(); i++) {
            if (Math.abs(event.getX() - markX(i)) < Math.abs(event.getX() - markX(nearest))) {
                nearest = i;
            }
        }
        // Only a real change calls setDefaultPosition, so the listener is not told again and again
        // while the finger stays near one tick.
        if (nearest != position) {
            setDefaultPosition(nearest);
        }
        // Returning true claims the gesture, so the later move and up events arrive here.
        return true;
    }
}
