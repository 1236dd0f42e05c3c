/*
 * Test helpers that turn callback-style IM calls into blocking calls. await hands the call a
 * V2TIMValueCallback and waits through TestApp.waitFor until an answer arrives. It returns the
 * value on success and throws AssertionError on an error or on no answer. awaitDone adapts a
 * value-less V2TIMCallback onto await. befriend and remark are built on these two. nextStarted
 * takes the next started intent, checks it targets the expected class and builds that activity.
 */
package com.tencent.qcloud.tuikit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.testing.TestApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/**
 * IM steps for the IM tests: what other users' devices would have done (befriend, remark, join)
 * through the IM stand-in, waiting for its answer; and the activity the app started next.
 */
public final class ImSteps {
    private ImSteps() {
    }

    /** Runs an IM call and waits for its value; fails on its error. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Consumer<V2TIMValueCallback<T>> call) {
        // Slot 0 holds the value. Slot 1 holds the outcome: TRUE on success, or a "code desc"
        // string on error. An array is used because the anonymous callback can only write to an
        // effectively final local.
        Object[] answer = new Object[2];
        call.accept(new V2TIMValueCallback<T>() {
            @Override
            public void onSuccess(T t) {
                answer[0] = t;
                answer[1] = Boolean.TRUE;
            }

            @Override
            public void onError(int code, String desc) {
                answer[1] = code + " " + desc;
            }
        });
        if (!TestApp.waitFor(() -> answer[1] != null)) throw new AssertionError("no IM answer");
        // An error with code 7 and description "bad" stores "7 bad", which becomes the
        // AssertionError's message.
        if (answer[1] instanceof String) throw new AssertionError(answer[1]);
        // The TRUE marker, not the value, shows completion, so a success that carries null still
        // returns (as null) instead of timing out.
        return (T) answer[0];
    }

    public static void awaitDone(Consumer<V2TIMCallback> call) {
        // The value type is Object, and onSuccess(null) only sets the TRUE marker; await's null
        // result is discarded.
        ImSteps.<Object>await(callback -> call.accept(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess(null);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }));
    }

    public static void befriend(String userID) {
        // A friend request is sent with only the user ID set; the operation result is waited for
        // and dropped.
        ImSteps.<V2TIMFriendOperationResult>await(cb -> V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(userID), cb));
    }

    public static void remark(String userID, String remark) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(userID);
        info.setFriendRemark(remark);
        awaitDone(cb -> V2TIMManager.getFriendshipManager().setFriendInfo(info, cb));
    }

    /** The activity the app started last, made from its intent. */
    public static <T extends Activity> T nextStarted(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the shadow's record, so each call
        // consumes one started intent and returns null when none is left.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
