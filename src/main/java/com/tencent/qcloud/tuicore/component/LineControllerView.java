package com.tencent.qcloud.tuicore.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.R;

/**
 * A settings row: its label (android:text), a value on the right, a navigation arrow
 * (setCanNav) or a switch (shown once setChecked or setCheckListener is called).
 */
public class LineControllerView extends LinearLayout {
    private final TextView content;
    private final ImageView arrow;
    private final Switch switchView;

    public LineControllerView(Context context) {
        this(context, null);
    }

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView name = new TextView(context);
        name.setText(a.getText(0));
        a.recycle();
        name.setTextColor(getResources().getColor(R.color.black_txt_ac));
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        content = new TextView(context);
        addView(content);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.arrow_right);
        arrow.setVisibility(GONE);
        addView(arrow);
        switchView = new Switch(context);
        switchView.setVisibility(GONE);
        addView(switchView);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setCanNav(boolean canNav) {
        arrow.setVisibility(canNav ? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        switchView.setVisibility(VISIBLE);
        switchView.setChecked(checked);
    }

    public void setCheckListener(CompoundButton.OnCheckedChangeListener listener) {
        switchView.setVisibility(VISIBLE);
        switchView.setOnCheckedChangeListener(listener);
    }
}
