/*
 * Draws the current percentage, centred, over a horizontal progress bar.
 */
package com.tencent.qcloud.tim.demo.acnew.update;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A horizontal progress bar that writes its percentage over the bar. */
public class AcNumberProgressBar extends ProgressBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AcNumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        textPaint.setColor(0xFF333333);
        // 12 is in sp, converted to pixels using the font scale.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer math truncates: progress 37 of max 80 gives 3700 / 80 = 46; a max of 0 shows 0%.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // ascent is negative, so subtracting half of descent plus ascent puts the middle of the
        // text on the middle of the bar.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() / 2f, y, textPaint);
    }
}
