/*
 * Base span for clickable runs of text, with the click handling left to subclasses through the
 * View.OnClickListener contract. It draws the run in one fixed color with no underline and no
 * shadow. The color comes from the constructor argument or from the default color resource, which
 * is resolved through the application context.
 */
package com.tencent.qcloud.tuicore.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.base.BaseApplication;

/**
 * 自定义字符串中的单击事件
 */
public abstract class SpannableClickable extends ClickableSpan implements View.OnClickListener{
    private int textColor;
    private int DEFAULT_COLOR_ID = R.color.blue_txt_ac;
    /**
     * <p>有参数构造方法</p>
     *
     * @param colorId 传递文字颜色
     */
    public SpannableClickable(int colorId) {
        // The value is handed straight to TextPaint.setColor, so it must be a resolved color
        // value, not a resource id.
        textColor = colorId;
    }
    /**
     * <p>无参数构造方法，使用默认文字颜色</p>
     *
     */
    public SpannableClickable() {
        textColor = BaseApplication.instance().getApplicationContext().getResources().getColor(DEFAULT_COLOR_ID);
    }
    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The superclass sets the link color and an underline first, so the overrides below must
        // come after it.
        super.updateDrawState(textPaint);
        // 设置文字颜色
        textPaint.setColor(textColor);
        // 去除下划线
        textPaint.setUnderlineText(false);
        // 清除阴影
        textPaint.clearShadowLayer();
    }
}
