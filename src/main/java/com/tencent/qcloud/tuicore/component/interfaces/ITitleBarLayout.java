package com.tencent.qcloud.tuicore.component.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** A title bar: back group on the left, a title, a text and an icon on the right. */
public interface ITitleBarLayout {
    enum Position { MIDDLE }

    void setTitle(String title, Position position);

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    View getLeftGroup();

    ImageView getRightIcon();

    TextView getRightTitle();

    void setLeftIcon(int resId);
}
