/*
 * A title bar that inflates its own layout and fills a back icon, a second left icon, a title, an
 * end text, two right icons and a bottom line from XML attributes. The constructor reads and
 * recycles every attribute before init() binds the views and applies the values, so the views are
 * null until construction ends. Each clickable element forwards to its own optional
 * OnBarClickListener, and only the back icon has a default action, which finishes the hosting
 * Activity. Optional icons, the end text and the line start hidden when their attribute is absent.
 */
package com.tencent.qcloud.tuicore.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.LogUtil;

/**
 * 标题栏
 */
public class AppBackBar extends RelativeLayout {
    /**
     * Default returned by getResourceId for a missing icon attribute; init hides the matching
     * view, and the drawable setters ignore it.
     */
    private static final int UN_REFERENCE = -1;
    private Context mContext;
    private ImageView ivStart, ivSecond, ivLast, ivLastSecond;
    private View barLine;
    private TextView tvTitle, tvEnd;
    private String mTitle;//标题

    private String mEndText;//结束文字
    private int mEndTextColor;//文字颜色

    private int mTitleColor;//标题颜色

    private int mStartSrc;//左侧图标
    private int mSecondSrc;//左侧图标
    private int mLastSrc;//右侧图标
    /**
     * Pixel sizes from the attributes, -1 when absent; init applies them, doubled, to ivLast only
     * when both are positive.
     */
    int mLastSrcW;//右侧图标宽度
    int mLastSrcH;//右侧图标高度

    private int mLastSecondSrc;//右侧图标
    private boolean isShowLine;//是否显示底部线

    public AppBackBar(Context context) {
        this(context, null);
    }

    public AppBackBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBackBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The fields are filled before init() because init copies them into the inflated views.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.AppBackBar, defStyleAttr, 0);
        mTitle = arr.getString(R.styleable.AppBackBar_bar_title);

        // Both colors fall back to the black_txt_ac color, and the start icon falls back to the
        // ac_ic_back_black mipmap.
        mTitleColor = arr.getColor(R.styleable.AppBackBar_bar_title_color, ContextCompat.getColor(mContext, R.color.black_txt_ac));
        mStartSrc = arr.getResourceId(R.styleable.AppBackBar_bar_start_src, R.mipmap.ac_ic_back_black);
        mSecondSrc = arr.getResourceId(R.styleable.AppBackBar_bar_second_src, UN_REFERENCE);
        mEndText = arr.getString(R.styleable.AppBackBar_bar_end_text);

        mEndTextColor = arr.getColor(R.styleable.AppBackBar_bar_end_text_color, ContextCompat.getColor(mContext, R.color.black_txt_ac));
        mLastSrc = arr.getResourceId(R.styleable.AppBackBar_bar_last_src, UN_REFERENCE);
        // getDimension converts units to pixels and the cast truncates, e.g. 12dp at density 2
        // gives 24, which init later doubles to 48.
        mLastSrcW = (int) arr.getDimension(R.styleable.AppBackBar_bar_last_src_w, -1);
        mLastSrcH = (int) arr.getDimension(R.styleable.AppBackBar_bar_last_src_h, -1);
        mLastSecondSrc = arr.getResourceId(R.styleable.AppBackBar_bar_last_second_src, UN_REFERENCE);

        isShowLine = arr.getBoolean(R.styleable.AppBackBar_bar_show_line, false);
        arr.recycle();
        init();
    }

    /**
     * These stay null until a setter runs; every click handler checks for null, so an unset
     * listener makes the click do nothing, except on the back icon.
     */
    private OnBarClickListener mSecondListener;
    private OnBarClickListener mEndTextListener;
    private OnBarClickListener mLastImageViewClickListener;//结尾点击事件
    private OnBarClickListener mLastSecondImageViewClickListener;//结尾点击事件
    private OnBarClickListener mBackListener;//返回点击事件

    private void init() {
        // Passing this as the root attaches the inflated views as children of the bar, which lets
        // the findViewById calls below find them.
        LayoutInflater.from(mContext).inflate(R.layout.app_widget_app_back_bar, this);
        //控件
        ivStart = findViewById(R.id.iv_bar_start);
        ivSecond = findViewById(R.id.iv_bar_second);
        tvTitle = findViewById(R.id.tv_bar_title);
        tvEnd = findViewById(R.id.tv_bar_end);
        ivLast = findViewById(R.id.iv_bar_last);
        ivLastSecond = findViewById(R.id.iv_bar_last_second);
        barLine = findViewById(R.id.bar_line);
        //设置内容
        ivStart.setImageResource(mStartSrc);
        tvTitle.setText(mTitle);

        tvTitle.setTextColor(mTitleColor);
        // A null or empty end text hides tvEnd as GONE, so it takes no space.
        if (!TextUtils.isEmpty(mEndText)) {
            tvEnd.setVisibility(View.VISIBLE);
            tvEnd.setText(mEndText);
            tvEnd.setTextColor(mEndTextColor);
        } else {
            tvEnd.setVisibility(View.GONE);
        }

        if (UN_REFERENCE == mSecondSrc) {
            ivSecond.setVisibility(View.GONE);
        } else {
            ivSecond.setVisibility(View.VISIBLE);
            ivSecond.setImageResource(mSecondSrc);
        }

        if (UN_REFERENCE == mLastSrc) {
            ivLast.setVisibility(View.GONE);
        } else {
            ivLast.setVisibility(View.VISIBLE);
            ivLast.setImageResource(mLastSrc);
        }

        // Both sizes must be positive, e.g. 20 by 20 pixels becomes 40 by 40; this runs even when
        // ivLast is hidden.
        if (mLastSrcW>0&&mLastSrcH>0) {
            ViewGroup.LayoutParams linearParams = ivLast.getLayoutParams();
            linearParams.width=mLastSrcW*2;
            linearParams.height=mLastSrcH*2;
            ivLast.setLayoutParams(linearParams);
        }
        LogUtil.e("ac-->appback:"+mLastSrcW+"--"+mLastSrcH);

        if (UN_REFERENCE == mLastSecondSrc) {
            ivLastSecond.setVisibility(View.GONE);
        } else {
            ivLastSecond.setVisibility(View.VISIBLE);
            ivLastSecond.setImageResource(mLastSecondSrc);
        }

        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set back listener replaces the default; without one, only an Activity context
                // is finished, and any other context does nothing.
                if (null != mBackListener) {
                    mBackListener.onClick();
                } else {
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).finish();
                    }
                }

            }
        });
        ivSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mSecondListener) {
                    mSecondListener.onClick();
                }
            }
        });
        tvEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mEndTextListener) {
                    mEndTextListener.onClick();
                }
            }
        });
        ivLast.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLastImageViewClickListener) {
                    mLastImageViewClickListener.onClick();
                }
            }
        });
        ivLastSecond.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLastSecondImageViewClickListener) {
                    mLastSecondImageViewClickListener.onClick();
                }
            }
        });

        //显示线
        if (isShowLine) {
            barLine.setVisibility(VISIBLE);
        } else {
            barLine.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Returns the live TextView, so callers can style it beyond what setTitle and setTitleColor
     * offer.
     */
    public TextView getTitle() {
        return tvTitle;
    }


    /**
     * Changes only the text; if bar_end_text was empty, tvEnd stays GONE until
     * setEndVisibility(View.VISIBLE) is called.
     */
    public void setEndTitle(String title) {
        tvEnd.setText(title);
    }

    public void setEndVisibility(int visibility) {
        tvEnd.setVisibility(visibility);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setRtxtColor(int color) {
        tvEnd.setTextColor(color);
    }

    public void setOnBarSecondImageViewClickListener(OnBarClickListener listener) {
        this.mSecondListener = listener;
    }

    public void setOnBarEndTextClickListener(OnBarClickListener listener) {
        this.mEndTextListener = listener;
    }

    public void setOnBarLastImageViewClickListener(OnBarClickListener listener) {
        this.mLastImageViewClickListener = listener;
    }

    public void setOnBarLastSecondImageViewClickListener(OnBarClickListener listener) {
        this.mLastSecondImageViewClickListener = listener;
    }

    /**
     * Passing null brings back the default that finishes the Activity.
     */
    public void setOnBackClickListener(OnBarClickListener listener) {
        this.mBackListener = listener;
    }

    /**
     * UN_REFERENCE is ignored here, so this setter and setLastDrawable can show an icon but never
     * hide it.
     */
    public void setLastSecondDrawable(int lastSecondSrc) {
        if (lastSecondSrc != UN_REFERENCE) {
            mLastSecondSrc = lastSecondSrc;
            ivLastSecond.setImageResource(lastSecondSrc);
            ivLastSecond.setVisibility(VISIBLE);
        }
    }

    public void setLastDrawable(int lastSrc) {
        if (lastSrc != UN_REFERENCE) {
            mLastSrc = lastSrc;
            ivLast.setImageResource(lastSrc);
            ivLast.setVisibility(VISIBLE);
        }
    }

    public ImageView getIvStart() {
        return ivStart;
    }

    public void setIvStart(int res) {
        ivStart.setImageResource(res);
    }

    public ImageView getIvLast() {
        return ivLast;
    }

    /**
     * The callback receives no View; each bar element keeps its own listener field.
     */
    public interface OnBarClickListener {
        void onClick();
    }
}
