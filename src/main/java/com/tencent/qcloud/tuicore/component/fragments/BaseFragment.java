/*
 * Gives fragments helpers that restyle the host activity's status bar: they colour it from a
 * colour resource and set or clear the light-status-bar flag, or make it transparent behind an
 * image view. Every helper reaches the window through getActivity(), so call them only while the
 * fragment is attached.
 */
package com.tencent.qcloud.tuicore.component.fragments;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuicore.util.StatusBarUtil;

/** The UI kit's fragment base: status-bar colouring of its activity, for subclasses to override. */
public class BaseFragment extends Fragment {

    protected void setStateImg(View bgView) {
        StatusBarUtil.setTransparentForImageView(getActivity(), bgView, Color.TRANSPARENT);
    }

    protected void setStateBgColor() {
        // Default style: a white bar with the light-status-bar flag set.
        setStateBgColor(R.color.white, true);
    }

    protected void setStateBgColor(int colorId, boolean lightTextColor) {
        // A colorId of 0 falls back to R.color.theme_color_status; any other id is used as given.
        getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getActivity(), colorId == 0 ? R.color.theme_color_status : colorId));
        View decor = getActivity().getWindow().getDecorView();
        int ui = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes: true ORs it into the current flags, false masks
        // it out, and every other flag on the decor view is kept.
        decor.setSystemUiVisibility(lightTextColor ? ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : ui & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
