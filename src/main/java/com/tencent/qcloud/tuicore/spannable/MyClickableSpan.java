/*
 * A ClickableSpan that subclasses must also give an onLongClick handler.
 */
package com.tencent.qcloud.tuicore.spannable;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class MyClickableSpan extends ClickableSpan {
    public abstract void onLongClick(View v);
}
