/*
 * Connects SafetyCenterActivity to its layout: it fills the two CommonMenuLayout fields and routes
 * clicks on both views to the activity's single onClick. unbind undoes this by clearing the fields
 * and listeners. The view references are kept so the listeners can be removed later.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class SafetyCenterActivity_ViewBinding implements Unbinder {
    private SafetyCenterActivity target;

    private View cmlChangePasswordView;
    private View cmlCloseAccountView;

    public SafetyCenterActivity_ViewBinding(SafetyCenterActivity target) {
        // Uses the window's decor view as the root, so both ids are looked up across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public SafetyCenterActivity_ViewBinding(final SafetyCenterActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used in the error raised when the id is missing from the
        // layout.
        view = Utils.findRequiredView(source, R.id.cml_change_password, "field 'cmlChangePassword' and method 'onClick'");
        target.cmlChangePassword = Utils.castView(view, R.id.cml_change_password, "field 'cmlChangePassword'", CommonMenuLayout.class);
        cmlChangePasswordView = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier click is still being
        // handled, so a quick double tap opens one dialog or screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_close_account, "field 'cmlCloseAccount' and method 'onClick'");
        target.cmlCloseAccount = Utils.castView(view, R.id.cml_close_account, "field 'cmlCloseAccount'", CommonMenuLayout.class);
        cmlCloseAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SafetyCenterActivity target = this.target;
        // target doubles as the "still bound" marker: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cmlChangePassword = null;
        target.cmlCloseAccount = null;

        cmlChangePasswordView.setOnClickListener(null);
        cmlChangePasswordView = null;
        cmlCloseAccountView.setOnClickListener(null);
        cmlCloseAccountView = null;
    }
}
