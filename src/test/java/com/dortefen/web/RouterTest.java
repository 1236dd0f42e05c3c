/*
 * Robolectric tests for the app's Router after the test app has started it. Router.build(uri)
 * makes a request, with() adds extras, go() launches with a status callback, and navigation()
 * returns an instance for provider routes. statuses gathers every status the callbacks report and
 * is read while the tests wait, so it is a synchronised list. The tests cover a launched web
 * screen, a request stopped by an interceptor, an unknown route, and provider lookups.
 */
package com.dortefen.web;

import android.content.Intent;
import android.net.Uri;

import com.dortefen.mobile.middle.mis.base.route.DumpInterceptor;
import com.dortefen.mobile.middle.mis.base.route.InterceptorCallback;
import com.dortefen.mobile.middle.mis.base.route.RouteRequest;
import com.dortefen.mobile.middle.mis.base.route.RouteStatus;
import com.dortefen.mobile.middle.mis.base.route.Router;
import com.dortefen.mobile.plugin.weblib.delegate.impl.SystemInfoPlugin;
import com.dortefen.mobile.plugin.weblib.ui.WebActivity;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router the app initialises at start: routes found by the class scan, the launch chain. */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    /**
     * JUnit builds a new test instance per test, so each test starts with an empty list.
     */
    private final List<RouteStatus> statuses = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() {
        TestApp.start();
    }

    /**
     * Waits for the first report, leaves time for a second one, then checks that there was none
     * and that nothing started.
     */
    private void assertOnlyReportedAndNothingLaunched(RouteStatus status) throws InterruptedException {
        // Once the first report is in, the 100 ms sleep and the main-looper idle give a late
        // second report or launch time to surface before the checks.
        assertTrue(TestApp.waitFor(() -> !statuses.isEmpty()));
        Thread.sleep(100);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Exactly one report, with the expected status.
        assertEquals(Collections.singletonList(status), statuses);
        // No activity was started from the application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void routeToTheWebScreenLaunchesItWithTheExtras() {
        // The long extra survives as a long, as getLongExtra(time) below shows.
        Router.build("mis://web/WebActivity").with("url", "http://127.0.0.1:1/h5/a.html").with("time", 5L)
                .go(RuntimeEnvironment.getApplication(), (status, uri, message) -> statuses.add(status));
        assertTrue(TestApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/h5/a.html", intent.getStringExtra("url"));
        assertEquals(5L, intent.getLongExtra("time", 0));
        // The route starts from the application context, and Android then needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A successful launch reports SUCCED once and nothing else.
        assertEquals(Collections.singletonList(RouteStatus.SUCCED), statuses);
    }

    @Test
    public void interceptedRouteLaunchesNothing() throws InterruptedException {
        // Matches every request and calls onIntercept with a reason, so the chain stops before any
        // launch.
        DumpInterceptor stop = new DumpInterceptor() {
            @Override
            public boolean matched(RouteRequest request) {
                return true;
            }

            @Override
            public void process(RouteRequest request, InterceptorCallback callback) {
                callback.onIntercept(request, "not signed in");
            }
        };
        Router.build("mis://web/WebActivity").addDumpInterceptors(new ArrayList<>(Collections.singletonList(stop)))
                .go(RuntimeEnvironment.getApplication(), (status, uri, message) -> statuses.add(status));
        assertOnlyReportedAndNothingLaunched(RouteStatus.INTERCEPT);
    }

    @Test
    public void unknownRouteReportsOnlyNotFoundAndLaunchesNothing() throws InterruptedException {
        Router.build("mis://nowhere/Nothing")
                .go(RuntimeEnvironment.getApplication(), (status, uri, message) -> statuses.add(status));
        assertOnlyReportedAndNothingLaunched(RouteStatus.NOT_FOUND);
    }

    @Test
    public void providersAreMadeAnewAndUnknownOnesReportNotFound() {
        // Two lookups of the same provider route return two distinct SystemInfoPlugin objects, so
        // providers are not cached.
        Object first = Router.build("meishi://system/info").navigation(RuntimeEnvironment.getApplication());
        Object second = Router.build("meishi://system/info").navigation(RuntimeEnvironment.getApplication());
        assertTrue(first instanceof SystemInfoPlugin);
        assertNotSame(first, second);
        Uri[] reported = new Uri[1];
        // Here the status callback is attached with callback(), because navigation() takes no
        // callback.
        Object none = Router.build("meishi://system/nothing").callback((status, uri, message) -> {
            statuses.add(status);
            reported[0] = uri;
        }).navigation(RuntimeEnvironment.getApplication());
        // An unknown provider gives null and reports NOT_FOUND along with the requested URI.
        assertNull(none);
        assertTrue(statuses.contains(RouteStatus.NOT_FOUND));
        assertEquals("meishi://system/nothing", reported[0].toString());
    }
}
