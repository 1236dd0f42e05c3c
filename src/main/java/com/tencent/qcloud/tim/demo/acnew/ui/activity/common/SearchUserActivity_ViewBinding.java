/*
 * Connects a search activity's fields to its layout: each view is found by id under a root view
 * and stored in the matching activity field. Three views, the back icon, the clear icon and the
 * search text, also get a click listener that forwards to the activity's onClick. unbind undoes
 * all of this and may run only once.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity.common;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;

public class SearchUserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to detect a second call.
   */
  private SearchUserActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fields are
   * cleared.
   */
  private View ivBackView;

  private View ivCloseView;

  private View tvSearchView;

  public SearchUserActivity_ViewBinding(SearchUserActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchUserActivity_ViewBinding(final SearchUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception that includes this description if the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one step.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recycler_user, "field 'recyclerUser'", RecyclerView.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
    target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
    target.ivEmptyImg = Utils.findRequiredViewAsType(source, R.id.iv_empty_img, "field 'ivEmptyImg'", ImageView.class);
    target.tvEmptyName = Utils.findRequiredViewAsType(source, R.id.tv_empty_name, "field 'tvEmptyName'", TextView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SearchUserActivity target = this.target;
    // A second unbind throws, since target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.ivClose = null;
    target.tvSearch = null;
    target.recyclerUser = null;
    target.recyclerGroup = null;
    target.llUser = null;
    target.llGroup = null;
    target.llContainer = null;
    target.ivEmptyImg = null;
    target.tvEmptyName = null;
    target.rlEmpty = null;

    // Removing the listeners releases the anonymous classes that hold a reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
