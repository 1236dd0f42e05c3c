/*
 * A settings-row layout: it inflates a fixed child layout into itself, then shows, hides, sizes
 * and fills a left icon, main text, an optional edit box, right text, two right icons, a switch
 * and two divider lines. Construction always runs initView, initAttrs and initData in that order.
 * The children must be found before initData writes to them, and the attributes must be read
 * before initData copies the fields onto the views. After that, the public methods change the
 * child views directly, and taps on the left and right icons go to an optional
 * OnMenuClickListener.
 */
package com.tencent.qcloud.tuicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.liaoinstan.springview.utils.DensityUtil;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.LogUtil;

/**
 * Implements OnClickListener itself so both icon views share one handler that tells them apart by
 * id.
 */
public class CommonMenuLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout llRoot;//根布局
    private View dividerTop;//顶部分割线
    private View dividerBottom;//底部分割线

    private ImageView ivLeftIcon;//左图标
    private TextView tvTextContent;//中间文字
    private EditText editContent;//编辑框
    private TextView tvRightText;//右侧文字
    private ImageView ivRightIcon;//右侧图标
    private ImageView ivRightSecondIcon;//右侧第二图标
    private LinearLayout llContainer;//左右middle文字
    private Switch switchRight;

    /**
     * These initial values take effect only when no AttributeSet is given; otherwise initAttrs
     * overwrites every one, and some of its defaults differ, such as the bottom divider off and
     * the right icon arrow_right.
     */
    private boolean showDividerTop = false;//是否显示顶部分割线
    private boolean showDivderBottom = true;//是否显示底部分割线
    private int dividerTopColorRes = R.color.grey_line_ac;//分隔线的颜色
    private int dividerBottomColorRes = R.color.grey_line_ac;//分隔线的颜色

    private int leftIcon = R.mipmap.ac_ic_default_circle;//左侧图标
    private boolean leftIconShow = false;//左侧图标是否显示
    /**
     * Sizes are pixel values that go straight into layout params after an int cast, so 52.0F means
     * 52 px when XML gives none.
     */
    private float leftIconWidth = 52.0F;//左侧图标宽
    private float leftIconHeight = 52.0F;//左侧图标高

    private int rightIcon = R.mipmap.ac_ic_default_circle;//右侧图标
    private boolean rightIconShow = true;//右侧图标是否显示
    private float rightIconWidth = 30.0F;//右侧图标宽
    private float rightIconHeight = 30.0F;//右侧图标高

    private int rightSecondIcon = R.mipmap.ac_ic_default_circle;//右侧最后图标
    private boolean rightSecondIconShow = false;//右侧最后图标是否显示
    private float rightSecondIconWidth = 30.0F;//右侧最后图标宽
    private float rightSecondIconHeight = 30.0F;//右侧最后图标高

    private String textContent = "";//中间文字
    private int textContentColorId = R.color.black_txt_ac;//中间文字颜色id
    private float textContentSize = 16.0F;//中间文字大小
    private boolean showEdit = false;//是否显示编辑框
    private String editHint = "";//编辑框hint

    private String rightTextContent;//右侧文字
    private int rightTextContentColorId = R.color.black_txt_ac;//右侧文字颜色id
    /**
     * 0 keeps the text size from the inflated layout; only a positive value is applied, in pixels.
     */
    private float rightTextContentSize = 0;//右侧文字大小

    private boolean isShowSwitch;//右侧是否显示switch
    private int bgRes = R.color.white;//左右middle文字背景

    //事件
    private OnMenuClickListener onMenuClickListener;


    /**
     * With no AttributeSet, initAttrs returns at once and the field initializers decide the first
     * look.
     */
    public CommonMenuLayout(Context context) {
        super(context);
        init(null);
    }

    public CommonMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CommonMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * initData reads fields set by initAttrs and writes to views found by initView; swapping any
     * two steps would use defaults or null views.
     */
    private void init(AttributeSet attrs) {
        initView();
        initAttrs(attrs);
        initData();
    }

    //初始化属性
    private void initAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CommonMenuLayout);
        showDividerTop = typedArray.getBoolean(R.styleable.CommonMenuLayout_showDivderTop, false);
        // The XML default is false, unlike the field's true, so a row declared in XML shows no
        // bottom divider unless showDivderBottom is set.
        showDivderBottom = typedArray.getBoolean(R.styleable.CommonMenuLayout_showDivderBottom, false);
        dividerTopColorRes = typedArray.getResourceId(R.styleable.CommonMenuLayout_dividerTopColorRes, dividerTopColorRes);
        dividerBottomColorRes = typedArray.getResourceId(R.styleable.CommonMenuLayout_dividerBottomColorRes, dividerBottomColorRes);

        leftIcon = typedArray.getResourceId(R.styleable.CommonMenuLayout_leftIcon, leftIcon);
        leftIconShow = typedArray.getBoolean(R.styleable.CommonMenuLayout_leftIconShow, false);
        leftIconWidth = typedArray.getDimension(R.styleable.CommonMenuLayout_leftIconWidth, leftIconWidth);
        leftIconHeight = typedArray.getDimension(R.styleable.CommonMenuLayout_leftIconHeight, leftIconHeight);

        // Without the attribute the right icon becomes arrow_right and the second icon
        // ac_ic_default, not the field defaults.
        rightIcon = typedArray.getResourceId(R.styleable.CommonMenuLayout_rightIcon, R.drawable.arrow_right);
        rightIconShow = typedArray.getBoolean(R.styleable.CommonMenuLayout_rightIconShow, true);
        rightIconWidth = typedArray.getDimension(R.styleable.CommonMenuLayout_rightIconWidth, rightIconWidth);
        rightIconHeight = typedArray.getDimension(R.styleable.CommonMenuLayout_rightIconHeight, rightIconHeight);

        rightSecondIcon = typedArray.getResourceId(R.styleable.CommonMenuLayout_rightSecondIcon, R.mipmap.ac_ic_default);
        rightSecondIconShow = typedArray.getBoolean(R.styleable.CommonMenuLayout_rightSecondIconShow, false);
        rightSecondIconWidth = typedArray.getDimension(R.styleable.CommonMenuLayout_rightSecondIconWidth, rightSecondIconWidth);
        rightSecondIconHeight = typedArray.getDimension(R.styleable.CommonMenuLayout_rightSecondIconHeight, rightSecondIconHeight);

        // getString returns null when the attribute is missing, and initData passes that null on
        // to setText and setHint.
        textContent = typedArray.getString(R.styleable.CommonMenuLayout_textContent);
        textContentColorId = typedArray.getResourceId(R.styleable.CommonMenuLayout_textContentColor, textContentColorId);
        textContentSize = typedArray.getDimension(R.styleable.CommonMenuLayout_textContentSize, textContentSize);

        showEdit = typedArray.getBoolean(R.styleable.CommonMenuLayout_showEdit, false);
        editHint = typedArray.getString(R.styleable.CommonMenuLayout_editHint);

        rightTextContent = typedArray.getString(R.styleable.CommonMenuLayout_rightTextContent);
        rightTextContentColorId = typedArray.getResourceId(R.styleable.CommonMenuLayout_rightTextContentColor, rightTextContentColorId);
        rightTextContentSize = typedArray.getDimension(R.styleable.CommonMenuLayout_rightTextContentSize, rightTextContentSize);

        isShowSwitch = typedArray.getBoolean(R.styleable.CommonMenuLayout_isShowSwitch, false);
        bgRes = typedArray.getResourceId(R.styleable.CommonMenuLayout_bgRes, bgRes);
    }

    //初始化view
    public void initView() {
        // attachToRoot true adds the inflated children to this view, so the findViewById calls
        // below search this view's own subtree.
        LayoutInflater.from(getContext()).inflate(R.layout.ac_view_menu_layout, this, true);
        llRoot = findViewById(R.id.ll_root);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);

        ivLeftIcon = findViewById(R.id.iv_left_icon);
        tvTextContent = findViewById(R.id.tv_text_content);
        editContent = findViewById(R.id.et_content);
        tvRightText = findViewById(R.id.tv_right_text);
        ivRightIcon = findViewById(R.id.iv_right_icon);
        ivRightSecondIcon = findViewById(R.id.iv_right_second_icon);
        llContainer = findViewById(R.id.ll_container);
        switchRight = findViewById(R.id.switch_right);

        // Only these two views get the shared listener; the text, the second right icon and the
        // switch send nothing to OnMenuClickListener.
        ivLeftIcon.setOnClickListener(this);
        ivRightIcon.setOnClickListener(this);
    }

    //初始化数据
    private void initData() {
        //分割线是否显示
        if (showDividerTop) {
            dividerTop.setVisibility(View.VISIBLE);
        } else {
            dividerTop.setVisibility(View.GONE);
        }
        if (showDivderBottom) {
            dividerBottom.setVisibility(View.VISIBLE);
        } else {
            dividerBottom.setVisibility(View.GONE);
        }
        //设置分割线的颜色
        dividerTop.setBackgroundColor(getResources().getColor(dividerTopColorRes));
        dividerBottom.setBackgroundColor(getResources().getColor(dividerBottomColorRes));
        //设置左图标
        if (leftIcon != 0) {
            // A resource id of 0 means none, so the image from the layout file stays in place.
            ivLeftIcon.setImageResource(leftIcon);
        }
        if (leftIconShow) {
            ivLeftIcon.setVisibility(View.VISIBLE);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
        }
        // The int cast truncates the float size, e.g. 52.7 px becomes 52; setting the params back
        // applies the size on the next layout pass.
        ViewGroup.LayoutParams llp = ivLeftIcon.getLayoutParams();
        llp.width = (int) leftIconWidth;
        llp.height = (int) leftIconHeight;
        ivLeftIcon.setLayoutParams(llp);
        //设置右图标
        if (rightIcon != 0) {
            ivRightIcon.setImageResource(rightIcon);
        }
        if (rightIconShow) {
            ivRightIcon.setVisibility(View.VISIBLE);
        } else {
            ivRightIcon.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams llp_right = ivRightIcon.getLayoutParams();
        llp_right.width = (int) rightIconWidth;
        llp_right.height = (int) rightIconHeight;
        ivRightIcon.setLayoutParams(llp_right);
        //设置右第二图标
        if (rightSecondIcon != 0) {
            ivRightSecondIcon.setImageResource(rightSecondIcon);
        }
        if (rightSecondIconShow) {
            ivRightSecondIcon.setVisibility(View.VISIBLE);
        } else {
            ivRightSecondIcon.setVisibility(View.GONE);
        }
        ViewGroup.LayoutParams llp_rightSecond = ivRightSecondIcon.getLayoutParams();
        llp_rightSecond.width = (int) rightSecondIconWidth;
        llp_rightSecond.height = (int) rightSecondIconHeight;
        ivRightSecondIcon.setLayoutParams(llp_rightSecond);


        //设置中间文字
        tvTextContent.setText(textContent);
        tvTextContent.setTextColor(getResources().getColor(textContentColorId));
        // textContentSize is a pixel value from getDimension; it passes through DensityUtil.px2sp
        // because setTextSize without a unit takes sp.
        tvTextContent.setTextSize(DensityUtil.px2sp(textContentSize));
        //设置右侧文字
        tvRightText.setText(rightTextContent);
        tvRightText.setTextColor(getResources().getColor(rightTextContentColorId));
        LogUtil.e("ac-->rightTextContentSize:" +rightTextContentSize);
        if (rightTextContentSize > 0) {
            // Here the pixel value is applied directly with COMPLEX_UNIT_PX instead of being
            // converted to sp as the main text is.
            tvRightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextContentSize);
        }
        //是否显示编辑框
        if (showEdit) {
            editContent.setVisibility(View.VISIBLE);
        } else {
            editContent.setVisibility(View.GONE);
        }
        // The hint is set even when the edit box is hidden, so a later showEdit(true) shows it.
        editContent.setHint(editHint);

        //左右middle文字背景
        llContainer.setBackgroundResource(bgRes);

        //是否展示switch
        if (isShowSwitch) {
            switchRight.setVisibility(View.VISIBLE);
        } else {
            switchRight.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps on the icons are ignored.
        if (onMenuClickListener == null) {
            return;
        }
        if (v.getId() == R.id.iv_left_icon) {
            onMenuClickListener.onLeftClick();
        } else if (v.getId() == R.id.iv_right_icon) {
            onMenuClickListener.onRightClick();
        }
    }

    /*********************************************** 操作方法*******************************************************/
    /**
     * 设置是否显示上下分割线，如果是Menu列表中的中间Item，则一般上面的分割线是不显示的
     * true显示，false不显示
     */
    public void showDivider(Boolean showDividerTop, Boolean showDividerBottom) {
        // Both arguments are boxed Boolean and unboxed here, so passing null throws
        // NullPointerException; the showDividerTop and showDivderBottom fields are not updated.
        if (showDividerTop) {
            dividerTop.setVisibility(View.VISIBLE);
        } else {
            dividerTop.setVisibility(View.GONE);
        }
        if (showDividerBottom) {
            dividerBottom.setVisibility(View.VISIBLE);
        } else {
            dividerBottom.setVisibility(View.GONE);
        }
    }

    //设置上分割线的颜色
    public void setDividerTopColor(int colorRes) {
        dividerTop.setBackgroundColor(getResources().getColor(colorRes));
    }

    //设置下分割线的颜色
    public void setDividerBottomColor(int colorRes) {
        dividerBottom.setBackgroundColor(getResources().getColor(colorRes));
    }

    //设置左侧图标
    public void setLeftIcon(int resId) {
        // Also forces the icon visible, so a hidden left icon reappears as soon as an image is
        // set.
        ivLeftIcon.setImageResource(resId);
        leftIconShow = true;
        ivLeftIcon.setVisibility(View.VISIBLE);
    }

    public void showLeftIcon(boolean isShow) {
        leftIconShow = isShow;
        if (isShow) {
            ivLeftIcon.setVisibility(View.VISIBLE);
        } else {
            ivLeftIcon.setVisibility(View.GONE);
        }
    }

    //设置左侧图标size
    public void setLeftIconSize(float width, float height) {
        // width and height are pixels, cast to int as in initData.
        ViewGroup.LayoutParams llp = ivLeftIcon.getLayoutParams();
        llp.width = (int) width;
        llp.height = (int) height;
        ivLeftIcon.setLayoutParams(llp);
    }

    //设置右侧图标
    public void setRightIcon(int resId) {
        ivRightIcon.setImageResource(resId);
        rightIconShow = true;
        ivRightIcon.setVisibility(View.VISIBLE);
    }


    public void showRightIcon(boolean isShow) {
        rightIconShow = isShow;
        if (rightIconShow) {
            ivRightIcon.setVisibility(View.VISIBLE);
        } else {
            ivRightIcon.setVisibility(View.GONE);
        }
    }


    //设置右侧图标size
    public void setRightIconSize(float width, float height) {
        ViewGroup.LayoutParams llp_right = ivRightIcon.getLayoutParams();
        llp_right.width = (int) width;
        llp_right.height = (int) height;
        ivRightIcon.setLayoutParams(llp_right);
    }

    //设置右侧第二图标
    public void setRightSecondIcon(int resId) {
        ivRightSecondIcon.setImageResource(resId);
        rightSecondIconShow = true;
        ivRightSecondIcon.setVisibility(View.VISIBLE);
    }

    public void showRightSecondIcon(boolean isShow) {
        rightSecondIconShow = isShow;
        if (rightSecondIconShow) {
            ivRightSecondIcon.setVisibility(View.VISIBLE);
        } else {
            ivRightSecondIcon.setVisibility(View.GONE);
        }
    }

    //设置右侧第二图标size
    public void setRightSecondIconSize(float width, float height) {
        ViewGroup.LayoutParams llp_rightSecond = ivRightSecondIcon.getLayoutParams();
        llp_rightSecond.width = (int) width;
        llp_rightSecond.height = (int) height;
        ivRightSecondIcon.setLayoutParams(llp_rightSecond);
    }

    /**
     * Getters hand out child views for changes this class has no method for, such as a listener on
     * the switch.
     */
    public ImageView getIvRightSecondIcon() {
        return ivRightSecondIcon;
    }

    //设置中间文字
    public void setTextContent(String content) {
        tvTextContent.setText(content);
    }

    //设置中间文字的颜色
    public void setTextContentColor(int colorId) {
        tvTextContent.setTextColor(getResources().getColor(colorId));
    }

    //设置中间文字的大小
    public void setTextContentSize(float dpSize) {
        // As in initData, the argument is treated as pixels and passed through px2sp, whatever the
        // parameter name says.
        tvTextContent.setTextSize(DensityUtil.px2sp(dpSize));
    }

    //设置是否显示编辑框
    public void showEdit(boolean isShowEdit) {
        if (isShowEdit) {
            editContent.setVisibility(View.VISIBLE);
        } else {
            editContent.setVisibility(View.GONE);
        }
    }

    //设置编辑框hint
    public void setEditHint(String hint) {
        editContent.setHint(hint);
    }

    //设置右侧文字

    public void setRightTextContent(String contentr) {
        // setText itself accepts null content, which shows as empty text.
        if (tvRightText != null) {
            tvRightText.setText(contentr);
        }
    }

    public TextView getTvRightText() {
        return tvRightText;
    }

    public ImageView getIvLeftIcon() {
        return ivLeftIcon;
    }

    //设置上分割线高度
    public void setDividerTopHigiht(int heightDp) {
        ViewGroup.LayoutParams llp_t = dividerTop.getLayoutParams();
        // Height is given in dp and converted with DensityUtil.dp2px before it is stored in the
        // layout params.
        llp_t.height = DensityUtil.dp2px(heightDp);
        dividerTop.setLayoutParams(llp_t);
    }

    //设置下分割线高度
    public void setDividerBottomHigiht(int heightDp) {
        ViewGroup.LayoutParams llp_b = dividerBottom.getLayoutParams();
        llp_b.height = DensityUtil.dp2px(heightDp);
        dividerBottom.setLayoutParams(llp_b);
    }

    //设置Padding
    public void setRootPaddingTopBottom(int top, int bottom) {
        // Sets all four paddings at once with left and right fixed at 20 dp, so an earlier
        // setRootPaddingLeftRight is overwritten; e.g. (10, 12) gives 20, 10, 20, 12 dp.
        llRoot.setPadding(DensityUtil.dp2px(20), DensityUtil.dp2px(top), DensityUtil.dp2px(20), DensityUtil.dp2px(bottom));
    }

    //设置Padding
    public void setRootPaddingLeftRight(int left, int right) {
        // The mirror case, with top and bottom fixed at 15 dp, which likewise replaces any padding
        // from setRootPaddingTopBottom.
        llRoot.setPadding(DensityUtil.dp2px(left), DensityUtil.dp2px(15), DensityUtil.dp2px(right), DensityUtil.dp2px(15));
    }

    public ImageView getIvRightIcon() {
        return ivRightIcon;
    }

    /**
     * Replaces any earlier listener; null turns icon click forwarding off.
     */
    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public Switch getSwitchRight() {
        return switchRight;
    }

    //左右点击事件
    public interface OnMenuClickListener {
        /**
         * Called from onClick after a tap on the left icon; onRightClick follows a tap on the
         * first right icon only.
         */
        void onLeftClick();

        void onRightClick();
    }
}
