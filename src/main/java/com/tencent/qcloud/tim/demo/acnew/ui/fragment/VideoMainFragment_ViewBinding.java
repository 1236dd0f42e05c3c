/*
 * Binds VideoMainFragment's views from an inflated layout and releases them again. The constructor
 * looks up each required view in source, casts it to its field type and stores it on the target.
 * It also wires search and publish taps to target.onClick through DebouncingOnClickListener.
 * unbind clears every field and both listeners, and a second call throws IllegalStateException
 * because target is already null.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.widget.MsgView;
import com.tencent.qcloud.tim.demo.R;

public class VideoMainFragment_ViewBinding implements Unbinder {
    private VideoMainFragment target;

    /**
     * Kept so unbind can detach the click listeners after the target's own fields are cleared.
     */
    private View ivSearchView, ivPublishView;

    public VideoMainFragment_ViewBinding(VideoMainFragment target, View source) {
        this.target = target;

        // The lookup fails with a message naming the field if the id is absent or the view is of
        // another type.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);

        View ivSearch = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onClick'");
        target.ivSearch = Utils.castView(ivSearch, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        ivSearchView = ivSearch;
        // Debouncing drops rapid repeat taps, unlike the header tabs, which use
        // DoubleClickListener to tell single from double taps.
        ivSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View ivPublish = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onClick'");
        target.ivPublish = Utils.castView(ivPublish, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
        ivPublishView = ivPublish;
        ivPublish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // The header views get no listener here; VideoMainFragment.onInit attaches them.
        target.tvTab0 = Utils.findRequiredViewAsType(source, R.id.tv_tab0, "field 'tvTab0'", TextView.class);
        target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tv_tab1, "field 'tvTab1'", TextView.class);
        target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tv_tab2, "field 'tvTab2'", TextView.class);

        target.mvUnreadTab0 = Utils.findRequiredViewAsType(source, R.id.mv_unread_tab0, "field 'mvUnreadTab0'", MsgView.class);
        target.mvUnreadTab2 = Utils.findRequiredViewAsType(source, R.id.mv_unread_tab2, "field 'mvUnreadTab2'", MsgView.class);
    }

    @Override
    public void unbind() {
        VideoMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared first, so any later unbind hits the guard above.
        this.target = null;

        target.viewpager = null;
        target.ivSearch = null;
        target.ivPublish = null;
        target.tvTab0 = null;
        target.tvTab1 = null;
        target.tvTab2 = null;
        target.mvUnreadTab0 = null;
        target.mvUnreadTab2 = null;
        // Removing the listeners drops their references to the fragment.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        ivPublishView.setOnClickListener(null);
        ivPublishView = null;
    }
}
