/*
 * Loads an info ad into a hidden FrameLayout inside a Robolectric activity, using a listener that
 * records the ads it is handed and the click and close events. The test then checks that the
 * container was made visible and holds a single rendered NativeExpressADView. It clicks the ad's
 * second child, then checks that the container is empty and hidden again and that exactly one
 * close and no click was reported.
 */
package com.tencent.qcloud.tuicore.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The welfare centre's ad slot (AdQqManage.loadInfoAd into a container): the first loaded ad
 * shows there, and closing it empties and hides the slot and reports a close. AdQqManage needs nothing of the app's
 * start, so the plain Application hosts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdQqManageTest {

    @Test
    public void infoAdFillsItsContainerUntilClosed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container starts GONE, so the later VISIBLE check shows that loadInfoAd itself
        // revealed the slot.
        container.setVisibility(View.GONE);
        List<NativeExpressADView> loaded = new ArrayList<>();
        List<String> events = new ArrayList<>();
        new AdQqManage(activity, new AdQqManage.OnListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> adList) {
                loaded.addAll(adList);
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onClose() {
                events.add("close");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(AdError error) {
            }
        }).loadInfoAd(container, AdConstant.WELFARE_CENTER_POS_ID);
        // The ad load finishes through work posted to the main looper. Idling runs that work
        // before the checks; without it, loaded would still be empty and the container untouched.
        shadowOf(Looper.getMainLooper()).idle();

        // The listener receives AdQqManage.count ads, but the next check shows that only one of
        // them is put into the container.
        assertEquals(AdQqManage.count, loaded.size());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());
        NativeExpressADView shown = (NativeExpressADView) container.getChildAt(0);
        assertTrue("rendered", shown.getChildCount() > 0);

        // The ad's close mark.
        ((ViewGroup) shown).getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        // A single-element list proves the close was reported once and the click was never
        // reported, even though a click was performed to close the ad.
        assertEquals(Collections.singletonList("close"), events);
    }
}
