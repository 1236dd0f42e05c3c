/*
 * A TextView used as a button whose background is a GradientDrawable built from XML attributes:
 * four corner radii, a stroke width and color, a fill color, and a type that picks stroke, fill or
 * both. The constructors all end in initView, which reads the attributes once and installs the
 * drawable. Later setters either recolor that same drawable or replace it with a new one that
 * reuses the stored corner radii. While the press effect is on, a touch dims the view to half
 * opacity until the finger lifts or the gesture is cancelled.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.qcloud.tuicore.R;

public class CommonButton extends AppCompatTextView {

    private int radius;
    private int stokeWidth;
    private int strokeColor;
    private int bgColor;
    private int leftTopRadius;
    private int rightTopRadius;
    private int rightBottomRadius;
    private int leftBottomRadius;
    /**
     * Drawing mode read from itype and compared with the three TYPE_ constants below; 1 (fill) is
     * used when the attribute is absent.
     */
    private int mType;
    private final int TYPE_STROKE = 0;
    private final int TYPE_FILL = 1;
    private final int TYPE_FILL_STROKE = 2;
    private GradientDrawable drawable;
    private int defaultRadius = 0;
    private boolean isShowPressAnim = true;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonButton);
        radius = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_c_radius, defaultRadius);
        stokeWidth = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_strokeWidth, getResources().getDimensionPixelOffset(R.dimen.dp_2));
        strokeColor = typedArray.getColor(R.styleable.CommonButton_strokeColor, getResources().getColor(R.color.blue_bg_ac));
        bgColor = typedArray.getColor(R.styleable.CommonButton_c_bgColor, 0);
        mType = typedArray.getInt(R.styleable.CommonButton_itype, TYPE_FILL);

        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.CommonButton_left_bottom_radius, defaultRadius);
        // A corner that comes back equal to defaultRadius (0), whether it is missing or set to 0,
        // takes the shared c_radius instead; e.g. c_radius 8px with left_top_radius 4px gives
        // corners 4, 8, 8, 8.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }
        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }
        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }
        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
        drawable = new GradientDrawable();
        // GradientDrawable takes eight values, an x and a y radius per corner in the order
        // top-left, top-right, bottom-right, bottom-left, so each corner repeats its value to stay
        // circular.
        drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});

        // An itype value outside 0 to 2 matches no case, so the drawable gets corners but neither
        // setStroke nor setColor.
        switch (mType) {
            case TYPE_STROKE:
                drawable.setStroke(stokeWidth, strokeColor);
                break;
            case TYPE_FILL:
                drawable.setColor(bgColor);
                break;
            case TYPE_FILL_STROKE:
                drawable.setStroke(stokeWidth, strokeColor);
                drawable.setColor(bgColor);
                break;
        }
        setGravity(Gravity.CENTER);
        setBackground(drawable);

        // TextView is not clickable by default; without this, the base onTouchEvent would not take
        // ACTION_DOWN, and the later UP or CANCEL that restores alpha would not arrive.
        setClickable(true);
    }

    /**
     * Keeps the existing drawable, so stroke and corners stay; the argument is a color value, not
     * a resource id.
     */
    public void setBgColor(int color) {
        bgColor = color;
        drawable.setColor(bgColor);
        setBackground(drawable);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN, UP and CANCEL change alpha, and moves keep it at 0.5; if the flag is switched
        // off mid-press, nothing here resets the alpha.
        if (isShowPressAnim()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setAlpha(1f);
                    break;
                case MotionEvent.ACTION_DOWN:
                    setAlpha(0.5f);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }


    public boolean isShowPressAnim() {
        return isShowPressAnim;
    }

    public void setShowPressAnim(boolean showPressAnim) {
        isShowPressAnim = showPressAnim;
    }

    /**
     * Replaces the drawable with a fill-only one, so any stroke from itype or setStrokeStyle is
     * dropped; colorId is a color resource id.
     */
    public void setBackGroundColor(int colorId) {
        drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
        drawable.setColor(getResources().getColor(colorId));
        setBackground(drawable);
    }

    /**
     * 设置描边
     *
     * @param colorId          描边颜色id
     * @param strokeWidthIntDp 描边尺寸
     */
    public void setStrokeStyle(int colorId, int strokeWidthIntDp) {
        drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
        // The width goes to setStroke as a pixel count, with no dp conversion.
        this.stokeWidth = strokeWidthIntDp;
        this.strokeColor = colorId;
        drawable.setStroke(stokeWidth, getResources().getColor(colorId));
        // Fill 0 is fully transparent, so only the outline shows.
        drawable.setColor(0);
        setBackground(drawable);
    }

    /**
     * Same as setStrokeStyle but filled with the color of bgColorId; both ids are resolved through
     * getResources().getColor.
     */
    public void setStrokeAndBackGroundColor(int colorId, int strokeWidthIntDp, int bgColorId) {
        drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{leftTopRadius, leftTopRadius,
                rightTopRadius, rightTopRadius,
                rightBottomRadius, rightBottomRadius,
                leftBottomRadius, leftBottomRadius});
        this.stokeWidth = strokeWidthIntDp;
        this.strokeColor = colorId;
        drawable.setStroke(stokeWidth, getResources().getColor(colorId));
        drawable.setColor(getResources().getColor(bgColorId));
        setBackground(drawable);
    }
}
