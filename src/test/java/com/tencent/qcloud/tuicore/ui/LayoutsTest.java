/*
 * Two checks on how layouts render. The first builds four signed-in screens plus a plain
 * AppCompatActivity holding DiscoverFragment. For each, it requires the first TitleBarLayout in
 * the window to be laid out at exactly its minimum height and to end in the top half of the
 * window, and it requires the font-size slider to end inside the window. The second inflates a
 * list of layouts and collects their CommonButtons recursively. Each layout must have at least one
 * button with white text, and every such button must have an opaque, non-white GradientDrawable
 * fill.
 */
package com.tencent.qcloud.tuicore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.ui.DiscoverFragment;
import com.tencent.qcloud.tim.demo.king.ui.InfoActivity;
import com.tencent.qcloud.tim.demo.king.ui.SetFontSizeActivity;
import com.tencent.qcloud.tim.demo.king.ui.SettingActivity;
import com.tencent.qcloud.tim.demo.king.ui.SystemMsgActivity;
import com.tencent.qcloud.tim.demo.testing.Taps;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tim.demo.widget.FontSizeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The shared title bar and filled button as the app's layouts hold them. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void theTitleBarKeepsItsHeightAndTheContentBelowItShows() {
        TestApp.start();
        TestApp.signIn();
        List<Activity> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : List.of(SetFontSizeActivity.class, SettingActivity.class, SystemMsgActivity.class, InfoActivity.class)) {
            screens.add(Robolectric.buildActivity(screen).setup().get());
        }
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the layout pass
        // that idle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DiscoverFragment()).commitNow();
        screens.add(host);
        // Idling lets the pending layout passes run; before that, getHeight and getBottom would
        // still read 0 and the checks below would be meaningless.
        TestApp.idle();
        for (Activity screen : screens) {
            View window = screen.getWindow().getDecorView();
            TitleBarLayout bar = Taps.find(window, TitleBarLayout.class, null);
            String name = screen.getClass().getSimpleName();
            // The screen's class name is the failure message, so a failing screen names itself;
            // the fragment host reports as AppCompatActivity.
            assertEquals(name, bar.getMinimumHeight(), bar.getHeight());
            // The bar must end above half the window: in a 1920-pixel-high window its bottom must
            // be below 960. A bar stretched over the content fails this.
            assertTrue(name, bar.getBottom() < window.getHeight() / 2);
        }
        // screens.get(0) is SetFontSizeActivity, because List.of keeps the order it was given.
        View slider = Taps.find(screens.get(0).getWindow().getDecorView(), FontSizeView.class, null);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        // at[1] is the slider's top in window coordinates, so top plus height must not pass the
        // window height; for example, a top of 1800 with a height of 200 fails in a 1920-pixel
        // window.
        assertTrue(at[1] + slider.getHeight() <= screens.get(0).getWindow().getDecorView().getHeight());
    }

    @Test
    public void filledButtonsShowTheirLabelOnTheirColour() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        int[] layouts = {R.layout.activity_user_info, R.layout.activity_user_home, R.layout.item_search_user, R.layout.activity_share,
                R.layout.part_empty, R.layout.activity_add_friend_or_group, R.layout.activity_change_phone, R.layout.activity_verified,
                R.layout.activity_publish_video, R.layout.activity_dynamic_detail, R.layout.dialog_comment, R.layout.dialog_comment_more,
                R.layout.item_video_short};
        for (int layout : layouts) {
            List<CommonButton> buttons = new ArrayList<>();
            // The layout is inflated with a null parent, so the buttons are measured without a
            // container; collect walks the whole tree into buttons.
            collect(LayoutInflater.from(activity).inflate(layout, null), buttons);
            String name = activity.getResources().getResourceEntryName(layout);
            assertTrue(name, buttons.stream().anyMatch(b -> b.getCurrentTextColor() == Color.WHITE));
            for (CommonButton button : buttons) {
                // Only white-text buttons are treated as filled; other buttons are not checked
                // further.
                if (button.getCurrentTextColor() != Color.WHITE) continue;
                // The background is cast to GradientDrawable, so a button with any other
                // background fails the test with a ClassCastException.
                int fill = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
                // An alpha of 0xFF means fully opaque; a fill such as 0x80FF0000 has alpha 0x80
                // and fails.
                assertEquals(name, 0xFF, Color.alpha(fill));
                assertNotEquals(name, Color.WHITE, fill);
            }
        }
    }

    /**
     * Collects the views depth-first, parent before children. A CommonButton that is also a
     * ViewGroup is added and then still has its children searched.
     */
    private static void collect(View view, List<CommonButton> into) {
        if (view instanceof CommonButton) into.add((CommonButton) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
