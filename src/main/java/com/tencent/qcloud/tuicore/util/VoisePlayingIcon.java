package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * "Now playing" mark: three bars that rise and fall while started, still while stopped.
 */
public class VoisePlayingIcon extends View {
    private static final int FRAME_MS = 150;
    private static final float[][] HEIGHTS = {{0.3f, 0.7f, 1f, 0.6f}, {1f, 0.4f, 0.6f, 0.8f}, {0.5f, 1f, 0.3f, 0.7f}};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;
    private int frame;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            frame++;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF2F7CF6);
    }

    public void start() {
        if (!running) {
            running = true;
            postDelayed(step, FRAME_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
        frame = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        running = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float bar = w / (HEIGHTS.length * 2f - 1);
        for (int i = 0; i < HEIGHTS.length; i++) {
            float share = running ? HEIGHTS[i][frame % HEIGHTS[i].length] : 0.4f;
            float left = getPaddingLeft() + i * 2 * bar;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - h * share, left + bar, bottom, paint);
        }
    }
}
