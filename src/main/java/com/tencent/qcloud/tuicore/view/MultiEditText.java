package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A multi-line text field, its text starting at the top. Its callers read the text as a String,
 * so it holds the edit field (which takes the hint and text attributes) and hands its text on.
 */
public class MultiEditText extends FrameLayout {
    private final AppCompatEditText edit;

    public MultiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new AppCompatEditText(context, attrs);
        edit.setId(NO_ID);
        edit.setBackground(null);
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edit.setGravity(Gravity.TOP | Gravity.START);
        edit.setSingleLine(false);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public String getText() {
        return edit.getText().toString();
    }
}
