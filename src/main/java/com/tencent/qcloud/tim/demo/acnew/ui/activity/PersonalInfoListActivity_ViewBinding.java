/*
 * Binds ten CommonMenuLayout rows from the activity's view tree into the activity's fields and
 * sends every row's clicks to the activity's single onClick method, then undoes all of it on
 * unbind. The constructor looks up each id under a source view, casts it, stores it on the
 * activity and in a private field here, and attaches a debouncing click listener. unbind clears
 * the activity's fields, then detaches and drops each stored listener. Construction must come
 * before unbind, and unbind works once only: a second call finds the target already cleared and
 * throws.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;

public class PersonalInfoListActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
     */
    private PersonalInfoListActivity target;

    /**
     * Kept here so unbind can still detach each row's listener after the activity's own fields
     * have been nulled.
     */
    private View avatarView, nameView, phoneView, sexView, areaView, personStyleView;
    private View addView, locateView, mediaView, dynamicView;

    public PersonalInfoListActivity_ViewBinding(PersonalInfoListActivity target) {
        // Searches the window's decor view, so the activity's layout must already be set or the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalInfoListActivity_ViewBinding(final PersonalInfoListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the field and method named in this string when the id is
        // absent, so a layout missing any of the ten rows fails at bind time rather than on the
        // first click.
        view = Utils.findRequiredView(source, R.id.cml_avatar, "field 'mCmlAvatar' and method 'onClick'");
        // castView throws when the found view is not a CommonMenuLayout, naming the field from the
        // description.
        target.mCmlAvatar = Utils.castView(view, R.id.cml_avatar, "field 'mCmlAvatar'", CommonMenuLayout.class);
        avatarView = view;
        // The debouncing listener ignores a click that arrives while an earlier click is still
        // being debounced, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every row calls the same target.onClick with the tapped view, so the activity
                // has to tell the rows apart by the view's id.
                target.onClick(clickedView);
            }
        });
        // Each remaining row repeats the same four steps: look up, cast into the activity field,
        // keep the view, attach the listener.
        view = Utils.findRequiredView(source,R.id.cml_name, "field 'mCmlName' and method 'onClick'");
        target.mCmlName = Utils.castView(view, R.id.cml_name, "field 'mCmlName'", CommonMenuLayout.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_phone, "field 'mCmlPhone' and method 'onClick'");
        target.mCmlPhone = Utils.castView(view, R.id.cml_phone, "field 'mCmlPhone'", CommonMenuLayout.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_sex, "field 'mCmlSex' and method 'onClick'");
        target.mCmlSex = Utils.castView(view, R.id.cml_sex, "field 'mCmlSex'", CommonMenuLayout.class);
        sexView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_area, "field 'mCmlArea' and method 'onClick'");
        target.mCmlArea = Utils.castView(view, R.id.cml_area, "field 'mCmlArea'", CommonMenuLayout.class);
        areaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_person_style, "field 'mCmlPersonStyle' and method 'onClick'");
        target.mCmlPersonStyle = Utils.castView(view, R.id.cml_person_style, "field 'mCmlPersonStyle'", CommonMenuLayout.class);
        personStyleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_add, "field 'mCmlAdd' and method 'onClick'");
        target.mCmlAdd = Utils.castView(view, R.id.cml_add, "field 'mCmlAdd'", CommonMenuLayout.class);
        addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_locate, "field 'mCmlLocate' and method 'onClick'");
        target.mCmlLocate = Utils.castView(view, R.id.cml_locate, "field 'mCmlLocate'", CommonMenuLayout.class);
        locateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_media, "field 'mCmlMedia' and method 'onClick'");
        target.mCmlMedia = Utils.castView(view, R.id.cml_media, "field 'mCmlMedia'", CommonMenuLayout.class);
        mediaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.cml_dynamic, "field 'mCmlDynamic' and method 'onClick'");
        target.mCmlDynamic = Utils.castView(view, R.id.cml_dynamic, "field 'mCmlDynamic'", CommonMenuLayout.class);
        dynamicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalInfoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so that a later call trips the guard above instead of
        // touching nulled views.
        this.target = null;

        // Dropping these fields stops the activity from holding the row views after unbinding.
        target.mCmlAvatar = null;
        target.mCmlName = null;
        target.mCmlPhone = null;
        target.mCmlSex = null;
        target.mCmlArea = null;
        target.mCmlPersonStyle = null;
        target.mCmlAdd = null;
        target.mCmlLocate = null;
        target.mCmlMedia = null;
        target.mCmlDynamic = null;

        // Removing each listener releases the anonymous listener, which holds a reference to the
        // activity; the view field is then dropped as well.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        sexView.setOnClickListener(null);
        sexView = null;
        areaView.setOnClickListener(null);
        areaView = null;
        personStyleView.setOnClickListener(null);
        personStyleView = null;
        addView.setOnClickListener(null);
        addView = null;
        locateView.setOnClickListener(null);
        locateView = null;
        mediaView.setOnClickListener(null);
        mediaView = null;
        dynamicView.setOnClickListener(null);
        dynamicView = null;
    }
}
