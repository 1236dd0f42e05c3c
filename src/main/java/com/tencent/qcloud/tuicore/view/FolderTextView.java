package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** Text folded to three lines; a tap goes to the listener. */
public class FolderTextView extends AppCompatTextView {

    public interface OnTextListener {
        void onClick();
    }

    private OnTextListener listener;

    public FolderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            if (listener != null) listener.onClick();
        });
    }

    public void setListener(OnTextListener listener) {
        this.listener = listener;
    }
}
