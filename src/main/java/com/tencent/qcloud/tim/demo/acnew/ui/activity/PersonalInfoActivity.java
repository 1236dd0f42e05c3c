/*
 * Detail screen for one personal-data item. It reads a key from the launching intent and looks up
 * the matching PersonInfo in PersonalInfoListActivity's static map. From that entry it fills the
 * title, content and purpose, then either a scene section or a usage time and count section. start
 * builds the intent that carries the key.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.PersonInfo;
import com.tencent.qcloud.tuicore.util.GlideUtil;

public class PersonalInfoActivity extends BaseAcActivity {

    @BindView(R.id.titleView) TextView mTitleView;
    @BindView(R.id.contentView) TextView mContentView;
    @BindView(R.id.targetView) TextView mTargetView;
    @BindView(R.id.timeView) TextView mTimeView;
    @BindView(R.id.useTimeView) TextView mUseTimeView;
    @BindView(R.id.contentImgView) ImageView mContentImgView;
    @BindView(R.id.sceneView) TextView mSceneView;
    @BindView(R.id.sceneLayout) LinearLayout mSceneLayout;
    @BindView(R.id.userTimeLayout) LinearLayout mUserTimeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from this activity's window, so the layout must
        // already be inflated when this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_personal_info);
    }

    @Override
    protected void onInit() {
        // The key has to be one PersonalInfoListActivity put into its static map, which is emptied
        // when that activity is destroyed; without its entry this screen closes.
        String key = getIntent().getStringExtra("key");
        PersonInfo info = PersonalInfoListActivity.personInfoMap.get(key);
        if (info == null) {
            finish();
            return;
        }
        // The item name is wrapped in corner brackets inside the fixed title text.
        mTitleView.setText(String.format("「%s」使用情况", info.getName()));
        // Content type 1 is plain text; any other value, such as the avatar entry's 2, treats the
        // content as an image address and loads it into the image view through GlideUtil.
        if (info.getContentType() == 1) {
            mContentView.setText(info.getContent());
        } else {
            mContentView.setVisibility(View.GONE);
            mContentImgView.setVisibility(View.VISIBLE);
            GlideUtil.showCirAngleImage(info.getContent(), mContentImgView);
        }
        mTargetView.setText(info.getTarget());
        // A non-empty scene shows the scene row; otherwise the last-use time and count are shown.
        // For example, the list screen's DYNAMIC entry carries a scene, so it takes the first
        // branch.
        if (!TextUtils.isEmpty(info.getScene())) {
            mSceneLayout.setVisibility(View.VISIBLE);
            mSceneView.setText(info.getScene());
        } else {
            mUserTimeLayout.setVisibility(View.VISIBLE);
            // An empty update time shows a not-yet-used placeholder, and the count gets a suffix,
            // so 3 becomes "3次".
            mTimeView.setText(TextUtils.isEmpty(info.getUpdateTime()) ? "暂未使用" : info.getUpdateTime());
            mUseTimeView.setText(info.getUseSceneTime() + "次");
        }
    }

    public static void start(Context context, String key) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
}
