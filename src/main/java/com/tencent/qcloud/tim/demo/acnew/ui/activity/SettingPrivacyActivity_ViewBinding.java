/*
 * Connects SettingPrivacyActivity's back bar and nine menu-row fields to their views, attaching
 * debounced click forwarding only to the dynamic, video and like rows. The other rows, from friend
 * ban to show QR, are bound as fields alone, with no listener from this binding. unbind clears all
 * fields and detaches the three listeners, and throws if called a second time.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

/**
 * Binds the rows of SettingPrivacyActivity; the three visibility rows send their clicks to
 * target.onClick.
 */
public class SettingPrivacyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind; the null check there turns a repeated unbind into an exception.
     */
    private SettingPrivacyActivity target;
    /**
     * Raw references to the three clickable rows, kept only so unbind can take their listeners
     * off.
     */
    private View cmlDynamicView;
    private View cmlVideoView;
    private View cmlLikeView;

    /**
     * Binds against the decor view, so call it only after the layout is set.
     */
    public SettingPrivacyActivity_ViewBinding(SettingPrivacyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingPrivacyActivity_ViewBinding(final SettingPrivacyActivity target, View source) {
        this.target = target;

        View view;
        target.appBackBar = Utils.findRequiredViewAsType(source, R.id.app_back_bar, "field 'appBackBar'", AppBackBar.class);
        target.cmlFriendBan = Utils.findRequiredViewAsType(source, R.id.cml_friend_ban, "field 'cmlFriendBan'", CommonMenuLayout.class);
        target.cmlFriendVerify = Utils.findRequiredViewAsType(source, R.id.cml_friend_verify, "field 'cmlFriendVerify'", CommonMenuLayout.class);
        target.cmlPhone = Utils.findRequiredViewAsType(source, R.id.cml_phone, "field 'cmlPhone'", CommonMenuLayout.class);
        target.cmlId = Utils.findRequiredViewAsType(source, R.id.cml_id, "field 'cmlId'", CommonMenuLayout.class);
        target.cmlShowId = Utils.findRequiredViewAsType(source, R.id.cml_show_id, "field 'cmlShowId'", CommonMenuLayout.class);
        target.cmlShowQr = Utils.findRequiredViewAsType(source, R.id.cml_show_qr, "field 'cmlShowQr'", CommonMenuLayout.class);
        // The row is looked up once; the same View goes into cmlDynamic as a CommonMenuLayout and
        // into cmlDynamicView for unbind, and a wrong type fails here with the field named.
        view = Utils.findRequiredView(source, R.id.cml_dynamic, "field 'cmlDynamic' and method 'onClick'");
        target.cmlDynamic = Utils.castView(view, R.id.cml_dynamic, "field 'cmlDynamic'", CommonMenuLayout.class);
        cmlDynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The three rows share target.onClick, which receives the clicked row and must
                // branch on its id.
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_video, "field 'cmlVideo' and method 'onClick'");
        target.cmlVideo = Utils.castView(view, R.id.cml_video, "field 'cmlVideo'", CommonMenuLayout.class);
        cmlVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_like, "field 'cmlLike' and method 'onClick'");
        target.cmlLike = Utils.castView(view, R.id.cml_like, "field 'cmlLike'", CommonMenuLayout.class);
        cmlLikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SettingPrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBackBar = null;
        target.cmlFriendBan = null;
        target.cmlFriendVerify = null;
        target.cmlPhone = null;
        target.cmlId = null;
        target.cmlShowId = null;
        target.cmlShowQr = null;
        target.cmlDynamic = null;
        target.cmlVideo = null;
        target.cmlLike = null;

        // Listeners come off the saved raw views because the activity's row fields were nulled
        // just above.
        cmlDynamicView.setOnClickListener(null);
        cmlDynamicView = null;
        cmlVideoView.setOnClickListener(null);
        cmlVideoView = null;
        cmlLikeView.setOnClickListener(null);
        cmlLikeView = null;
    }
}
