package com.tencent.qcloud.tim.demo.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;

import com.lzy.okgo.OkGo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.login.LoginActivity;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.app.UserSettingConfigData;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.util.ProgressUtil;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * Helpers for tests that run the app under Robolectric.
 * <ul>
 * <li>{@link #start()} (call it first in each test): starts the backend stand-in once per JVM on
 * a free loopback port, points the app at it ("app.api.base"), and forgets what an earlier test
 * left in process-wide state (the signed-in user, the IM login, EventBus subscribers, clicks
 * held off by a bound view).</li>
 * <li>{@link #signIn()}: signs a new user in through LoginActivity as a person would (SMS code
 * from the stand-in); UserInfo, the token and the IM login are then set.</li>
 * <li>{@link #idle()}: runs the main looper until the HTTP and IM callbacks have landed;
 * {@link #waitFor} until a condition holds.</li>
 * <li>{@link #launchLauncher()}: starts the activity the manifest names as launcher;
 * {@link #texts} lists the texts a view shows.</li>
 * </ul>
 */
public final class TestApp {
    private static StubServer server;
    private static final AtomicInteger phones = new AtomicInteger();

    private TestApp() {
    }

    public static StubServer start() {
        if (server == null) server = StubServer.start(0);
        else server.reset();
        System.setProperty("app.api.base", server.baseUrl());
        // The IM stand-in answers in order on its worker: once the logout is answered, nothing of
        // an earlier test is left running there, and what that test's users kept is forgotten.
        AtomicBoolean loggedOut = new AtomicBoolean();
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loggedOut.set(true);
            }

            @Override
            public void onError(int code, String desc) {
                loggedOut.set(true);
            }
        });
        waitFor(loggedOut::get);
        ((Map<?, ?>) field(V2TIMManager.getInstance(), "accounts")).clear();
        setStatic(UserInfo.class, "instance", null);
        setStatic(AppConfigData.class, "been", null);
        setStatic(UserSettingConfigData.class, "userSettingBeen", null);
        setStatic(ProgressUtil.class, "mProgressDialog", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // A bound view's click turns clicks off until the main looper runs; a test that ends
        // before that would leave them off for the tests after it.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        idle();
        return server;
    }

    public static StubServer server() {
        return server;
    }

    /** Runs the main looper until no HTTP call is in flight and no task is due, for a while. */
    public static void idle() {
        waitFor(() -> false, 150);
    }

    /** Runs the main looper until condition holds (true) or 10 s have passed (false). */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 10_000);
    }

    private static boolean waitFor(BooleanSupplier condition, long quietMillis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10_000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            main.idle();
            if (condition.getAsBoolean()) return true;
            if (OkGo.client().dispatcher().runningCallsCount() > 0 || !main.isIdle()) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= quietMillis) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Signs a new user in through the login screen; returns the phone number used. */
    public static String signIn() {
        String mobile = "139" + String.format("%08d", phones.incrementAndGet());
        signInAs(mobile);
        return mobile;
    }

    /** Signs the user of that phone (a seed user, or a new one) in through the login screen. */
    public static void signInAs(String mobile) {
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("logout", true)).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(mobile);
        String earlier = server.lastSmsCode(mobile);
        login.findViewById(R.id.btn_send_code).performClick();
        waitFor(() -> !Objects.equals(earlier, server.lastSmsCode(mobile)));
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(mobile));
        login.findViewById(R.id.btn_login).performClick();
        if (!waitFor(() -> mobile.equals(UserInfo.getInstance().getPhone())
                && UserInfo.getInstance().getUsername().equals(V2TIMManager.getInstance().getLoginUser()))) {
            throw new AssertionError("sign-in of " + mobile + " did not complete");
        }
    }

    /** Posts json to the backend stand-in as the user of token, as their own device would; returns the reply. */
    public static String post(String path, String token, String json) {
        Request request = new Request.Builder().url(server.baseUrl() + path).header("token", token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher activity of the manifest, created, started and resumed. */
    public static Activity launchLauncher() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new AssertionError("the manifest names no launcher");
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        idle();
        return activity;
    }

    /** The texts (or, for empty fields, the hints) of the visible views under view, in order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString().trim();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText().length() == 0 && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    private static Object field(Object owner, String name) {
        try {
            Field f = owner.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
