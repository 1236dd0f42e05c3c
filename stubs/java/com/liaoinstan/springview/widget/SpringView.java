package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the SpringView pull-to-refresh layout (not served by any registry). It wraps one
 * content view: pulling down at its top calls onRefresh, pulling up at its bottom (footer enabled)
 * calls onLoadmore; onFinishFreshAndLoad puts the content back.
 */
public class SpringView extends FrameLayout {

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private boolean enableFooter = true;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int trigger;
    private float downY;
    private boolean pulling;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        // The header and footer are fixed text views; SpringView itself takes pluggable header and
        // footer views instead.
        header = hint(context, "刷新中…", Gravity.TOP);
        footer = hint(context, "加载中…", Gravity.BOTTOM);
    }

    private TextView hint(Context context, String text, int gravity) {
        TextView v = new TextView(context);
        v.setText(text);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(GONE);
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return v;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(header);
        addView(footer);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    /**
     * The type is only stored and never read here, so every pull moves the content by half the
     * finger's travel, whereas SpringView's own types change how header and content move.
     */
    public void setType(Type type) {
        this.type = type;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public void onFinishFreshAndLoad() {
        View content = content();
        if (content != null) content.setTranslationY(0);
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        pulling = false;
    }

    public void onFinishFreshAndLoadDelay(int delayMillis) {
        postDelayed(this::onFinishFreshAndLoad, delayMillis);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && !content.canScrollVertically(-1)) return true;
                return dy < -touchSlop && enableFooter && !content.canScrollVertically(1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return super.onTouchEvent(ev);
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy < 0 && !enableFooter) dy = 0;
                content.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!pulling && dy / 2 >= trigger) {
                    pulling = true;
                    content.setTranslationY(trigger);
                    header.setVisibility(VISIBLE);
                    if (listener != null) listener.onRefresh();
                } else if (!pulling && enableFooter && -dy / 2 >= trigger) {
                    pulling = true;
                    content.setTranslationY(-trigger);
                    footer.setVisibility(VISIBLE);
                    if (listener != null) listener.onLoadmore();
                } else if (!pulling) {
                    content.setTranslationY(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
