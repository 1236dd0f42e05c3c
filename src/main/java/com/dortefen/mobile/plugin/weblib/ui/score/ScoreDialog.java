/*
 * Shows a rating dialog for one web app: the user picks 1–5 stars, may add a comment of up to 100
 * characters, and submits both through ScoreRequestCenter. The dialog opens collapsed, with only
 * the title and stars. The first rating change expands it to show the label, the comment box, the
 * counter and the submit button. The star drawable and the label follow the whole-star rating. On
 * dismiss the inputs are cleared and the layout collapses again, so the same instance can be shown
 * more than once.
 */
package com.dortefen.mobile.plugin.weblib.ui.score;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tuicore.util.DisplayUtil;
import com.dortefen.mobile.plugin.view.dialog.BaseLayoutGravityDialog;
import com.dortefen.mobile.plugin.weblib.R;
import com.dortefen.mobile.plugin.weblib.bean.H5AppScoreBean;
import com.dortefen.mobile.plugin.weblib.http.request.ScoreRequestCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

/**
 * The dialog is its own click and rating listener, so onClick and onRatingChanged are where all
 * user input arrives.
 */
public class ScoreDialog extends BaseLayoutGravityDialog implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Levels 1 to 5 each map to a drawable in setLevel and to a label in setLevelText; 0 means no
     * stars.
     */
    public static final int START_LEVEL_1 = 1;
    public static final int START_LEVEL_2 = 2;
    public static final int START_LEVEL_3 = 3;
    public static final int START_LEVEL_4 = 4;
    public static final int START_LEVEL_5 = 5;
    public static final int START_LEVEL_0 = 0;

    /**
     * The app id and name are kept for the title built in onCreate and for the request sent by
     * postRate.
     */
    public ScoreDialog(Context context, String appId, String appName) {
        super(context);
        this.mAppId = appId;
        this.mAppName = appName;
    }


    @Retention(RetentionPolicy.SOURCE)
    public @interface StartLevel {
    }

    /**
     * Request id passed with each submission to ScoreRequestCenter.
     */
    private static final String REQUEST_POST_RATE = "REQUEST_POST_RATE";
    private ImageView mIvClose;
    private ScoreRequestCenter api = new ScoreRequestCenter();
    private TextView mTvTitle;
    private TextView mTvEstimate;
    protected RatingBar mRatingBar;
    private Button mBtSubmit;
    private EditText mEtContent;
    private TextView mTvCount;

    private String mAppId;
    private String mAppName;

    /**
     * True between expand() and collapse(); onRatingChanged checks it, so only the first rating
     * change while the dialog is collapsed expands the layout.
     */
    private boolean isExpand = false;

    protected int getContentViewId() {
        return R.layout.dialog_score;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mIvClose = mContentView.findViewById(R.id.iv_close);
        mTvTitle = mContentView.findViewById(R.id.tv_title);

        String titleSymbol = getContext().getString(R.string.score_title_symbol);
        mTvTitle.setText(String.format(titleSymbol, mAppName));

        mRatingBar = mContentView.findViewById(R.id.rb_score);
        mTvEstimate = mContentView.findViewById(R.id.tv_estimate);
        mEtContent = mContentView.findViewById(R.id.et_comment);
        mEtContent.setFilters(new InputFilter[]{new LengthInputFilter(100)});
        // The counter shows the trimmed length, so "  ab " displays 2/100 even though the field
        // holds five characters.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString().trim();
                int length = input.length();
                mTvCount.setText(length + "/100");
            }
        });
        // The watcher reads mTvCount only when the text changes later, so looking the view up
        // after attaching the watcher is enough.
        mTvCount = mContentView.findViewById(R.id.tv_count);
        mRatingBar.setOnRatingBarChangeListener(this);
        setLevel(START_LEVEL_0);
        mBtSubmit = findViewById(R.id.bt_submit);
        mIvClose.setOnClickListener(this);
        mBtSubmit.setOnClickListener(this);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clears the comment and stars and collapses so a reused instance opens blank.
                // Level 0 is ignored by both level switches.
                mEtContent.setText("");
                mRatingBar.setRating(0);
                // collapse() runs after the rating reset, so even if that reset reaches
                // onRatingChanged and expands the layout, the dialog still ends collapsed.
                collapse();
            }
        });
    }

    public void expand() {
        //触发展开
        mBtSubmit.setVisibility(View.VISIBLE);
        mTvCount.setVisibility(View.VISIBLE);
        mEtContent.setVisibility(View.VISIBLE);
        mTvEstimate.setVisibility(View.VISIBLE);
        // The expanded height is fixed at 375dp, and the 40dp bottom padding that collapse() sets
        // is removed.
        mContentView.setPadding(0, 0, 0, 0);
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 375.0F)));
        isExpand = true;
    }

    public void collapse() {
        //触发收起
        mBtSubmit.setVisibility(View.INVISIBLE);
        mTvCount.setVisibility(View.INVISIBLE);
        mEtContent.setVisibility(View.INVISIBLE);
        mTvEstimate.setVisibility(View.INVISIBLE);
        mContentView.setPadding(0, 0, 0, DisplayUtil.dp2px(getContext(), 40.0F));
        mContentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(getContext(), 194.0F)));
        isExpand = false;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // setProgressDrawableTiled exists only from API 21, so on older devices the star drawable
        // stays as laid out while the label still updates.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLevel((int) ratingBar.getRating());
        }
        if (!isExpand) {
            expand();
        }
        // The cast drops fractions, so a rating of 3.5 stars gives level 3 for both the drawable
        // and the label.
        int level = (int) ratingBar.getRating();
        setLevelText(level);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // postRate reads the rating and comment before dismiss() fires the listener that clears
        // them, and the dialog closes without waiting for the response.
        if (id == R.id.bt_submit) {
            postRate();
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        }
    }


    /**
     * Swaps in the tiled progress drawable for levels 1 to 5, loaded through the application's
     * resources; any other value leaves the current drawable in place.
     */
    public void setLevel(int level) {
        switch (level) {
            case START_LEVEL_1:
                mRatingBar.setProgressDrawableTiled(BaseApplication
                        .instance().getResources()
                        .getDrawable(R.drawable.meeting_ratingbar_drawable_1));
                break;
            case START_LEVEL_2:
                mRatingBar.setProgressDrawableTiled(BaseApplication
                        .instance().getResources()
                        .getDrawable(R.drawable.meeting_ratingbar_drawable_2));
                break;
            case START_LEVEL_3:
                mRatingBar.setProgressDrawableTiled(BaseApplication
                        .instance().getResources()
                        .getDrawable(R.drawable.meeting_ratingbar_drawable_3));
                break;
            case START_LEVEL_4:
                mRatingBar.setProgressDrawableTiled(BaseApplication
                        .instance().getResources()
                        .getDrawable(R.drawable.meeting_ratingbar_drawable_4));
                break;
            case START_LEVEL_5:
                mRatingBar.setProgressDrawableTiled(BaseApplication
                        .instance().getResources()
                        .getDrawable(R.drawable.meeting_ratingbar_drawable_5));
                break;
        }
    }

    /**
     * Writes the fixed label for levels 1 to 5 into the estimate text and does not touch the
     * rating bar.
     */
    public void setLevelText(int level) {
        switch (level) {
            case START_LEVEL_1:
                mTvEstimate.setText("1分/很差");
                break;
            case START_LEVEL_2:
                mTvEstimate.setText("2分/不好");
                break;
            case START_LEVEL_3:
                mTvEstimate.setText("3分/一般");
                break;
            case START_LEVEL_4:
                mTvEstimate.setText("4分/好");
                break;
            case START_LEVEL_5:
                mTvEstimate.setText("5分/很好");
                break;
        }
    }

    private void postRate() {
        H5AppScoreBean h5AppScoreBean = new H5AppScoreBean();
        h5AppScoreBean.setAppId(mAppId);
        h5AppScoreBean.setAppName(mAppName);
        h5AppScoreBean.setComment(mEtContent.getText().toString().trim());
        // Clamps the truncated rating to 1–5: 0 stars submits 1 and 4.5 submits 4, so a score of 0
        // is never sent.
        h5AppScoreBean.setScore(Math.min(5, Math.max(1, (int) mRatingBar.getRating())));
        // The toasts use the application context because dismiss() follows this call at once, and
        // the callbacks may run after the dialog is gone.
        api.startScore(REQUEST_POST_RATE, "startScore", h5AppScoreBean, new IRequestUICallBack() {
            public void onUIThreadSuccess(String reqId, Object responseInfo, HashMap params) {
                Toast.makeText(BaseApplication.instance(), "评价成功", Toast.LENGTH_LONG).show();
            }

            public void onUIThreadFail(String reqId, String errorType, String error, HashMap params) {
                Toast.makeText(BaseApplication.instance(), "评价失败", Toast.LENGTH_LONG).show();
            }
        });
    }
}
