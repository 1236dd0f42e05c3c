/*
 * Tests the font size screen. Its slider changes the preview text, and confirming saves a size
 * type in both FontSizeUtils and SPUtils and finishes the screen. Screens opened later scale their
 * text by the saved type. Sizes are compared in pixels, converted from sp through the activity's
 * display metrics, with a tolerance of 0.5 px.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import static com.tencent.qcloud.tim.demo.testing.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tencent.qcloud.tim.demo.DemoApplication;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.king.tools.FontSizeUtils;
import com.tencent.qcloud.tim.demo.testing.TestApp;
import com.tencent.qcloud.tim.demo.widget.FontSizeView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.kingutils.KingUtils;
import com.tencent.qcloud.tuicore.kingutils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Font size: the slider's preview, the size saved on confirm, and the text of screens opened later. */
@RunWith(RobolectricTestRunner.class)
public class FontSizeTest {

    @Before
    public void setUp() throws Exception {
        TestApp.start();
        // TestApp.start() gives a fresh EventBus; the application's activity tracker subscribed to
        // the one before, so it is subscribed again as the application did.
        Field tracker = DemoApplication.class.getDeclaredField("myActivities");
        // The tracker field is private, so reflection must be allowed to read it before it can be
        // registered.
        tracker.setAccessible(true);
        EventBus.getDefault().register(tracker.get(DemoApplication.getInstance()));
    }

    /**
     * getTextSize returns pixels, so expected sizes given in sp are converted with the same
     * display metrics before comparing.
     */
    private static float sp(Activity activity, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, activity.getResources().getDisplayMetrics());
    }

    private static float previewSize(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text1)).getTextSize();
    }

    /**
     * The title bar's right-side title is tapped through its parent view, which takes the tap. The
     * positive button of the AlertDialog shown after that is then tapped.
     */
    private static void confirm(Activity activity) {
        TitleBarLayout bar = activity.findViewById(R.id.edit_title_bar);
        tap((View) bar.getRightTitle().getParent());
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void sliderPreviewsAndConfirmSavesTheSizeAndClosesTheScreens() {
        Activity activity = Robolectric.buildActivity(SetFontSizeActivity.class).setup().get();
        // With nothing saved, the preview shows the base size of 16 sp.
        assertEquals(sp(activity, 16), previewSize(activity), 0.5f);
        FontSizeView slider = activity.findViewById(R.id.fsv_font_size);
        // A touch-down at x = width - 1, at half the height, lands on the slider's last step. The
        // preview then grows to 16 × 1.375 = 22 sp, and that step is size type 4.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, slider.getWidth() - 1, slider.getHeight() / 2f, 0));
        assertEquals(sp(activity, 16 * 1.375f), previewSize(activity), 0.5f);

        confirm(activity);
        assertEquals(4, FontSizeUtils.getText_size_type());
        assertEquals("特大", FontSizeUtils.getTextTypeName());
        // The type is stored as the string "4" under KingUtils.SIZE_TYPE.
        assertEquals("4", SPUtils.get().getString(KingUtils.SIZE_TYPE, null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void confirmingWithoutMovingKeepsTheSavedSize() {
        FontSizeUtils.saveSizeType(3);
        Activity activity = Robolectric.buildActivity(SetFontSizeActivity.class).setup().get();
        // A saved type of 3 previews at 20 sp, that is 16 × 1.25.
        assertEquals(sp(activity, 20), previewSize(activity), 0.5f);
        confirm(activity);
        // Confirming without touching the slider saves the type already shown, so it stays 3.
        assertEquals(3, FontSizeUtils.getText_size_type());
    }

    @Test
    public void savedSizeScalesTheTextOfScreensOpenedLater() {
        // This screen is opened before anything is saved, so it uses the default size.
        Activity plain = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        assertTrue(TestApp.texts(plain.getWindow().getDecorView()).contains("系统通知"));
        float before = find(plain, "暂无系统通知").getTextSize();
        FontSizeUtils.saveSizeType(3);
        Activity scaled = Robolectric.buildActivity(SystemMsgActivity.class).setup().get();
        // Type 3 scales later screens by the same factor as its preview, 1.25: for example, 14 px
        // becomes 17.5 px.
        assertEquals(before * 1.25f, find(scaled, "暂无系统通知").getTextSize(), 0.5f);
    }

    /**
     * Returns the first view whose text contains the string, cast to TextView. It throws if no
     * view matches.
     */
    private static TextView find(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }
}
