/*
 * ButterKnife binding for PersonalInfoActivity. The constructor looks up nine required views by id
 * and assigns them to the activity's fields, and unbind sets those fields back to null. No click
 * listeners are attached.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {

  private PersonalInfoActivity target;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity activity) {
    // The decor view is used as the source, so every id is searched for across the whole window.
    this(activity, activity.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the given
    // class.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentView'", TextView.class);
    target.mTargetView = Utils.findRequiredViewAsType(source, R.id.targetView, "field 'mTargetView'", TextView.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'mTimeView'", TextView.class);
    target.mUseTimeView = Utils.findRequiredViewAsType(source, R.id.useTimeView, "field 'mUseTimeView'", TextView.class);
    target.mContentImgView = Utils.findRequiredViewAsType(source, R.id.contentImgView, "field 'mContentImgView'", ImageView.class);
    target.mSceneView = Utils.findRequiredViewAsType(source, R.id.sceneView, "field 'mSceneView'", TextView.class);
    target.mSceneLayout = Utils.findRequiredViewAsType(source, R.id.sceneLayout, "field 'mSceneLayout'", LinearLayout.class);
    target.mUserTimeLayout = Utils.findRequiredViewAsType(source, R.id.userTimeLayout, "field 'mUserTimeLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mTargetView = null;
    target.mTimeView = null;
    target.mUseTimeView = null;
    target.mContentImgView = null;
    target.mSceneView = null;
    target.mSceneLayout = null;
    target.mUserTimeLayout = null;
  }
}
