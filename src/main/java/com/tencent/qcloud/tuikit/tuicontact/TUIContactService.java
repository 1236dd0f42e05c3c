/*
 * Keeps the application context and, on the first init, registers one friendship listener with the
 * IM SDK. Each time friend requests are added, the listener asks for the whole pending list again
 * and passes it on as beans.
 */
package com.tencent.qcloud.tuikit.tuicontact;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.util.AddMeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The contact kit's service. Once the application has started it, it hands all the friend requests
 * that wait for an answer to AddMeListener whenever new ones arrive.
 */
public class TUIContactService {
    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    /** Starts the service; the application does it once when it starts. */
    public static void init(Context context) {
        // appContext is set only after this block, so the listener is added on the first init
        // alone, not again on later calls.
        if (appContext == null) {
            V2TIMManager.getFriendshipManager().addFriendListener(new V2TIMFriendshipListener() {
                @Override
                public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                    // The added requests are not used; the full pending list is fetched, so
                    // AddMeListener receives every pending request, not just the new ones.
                    V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<List<V2TIMFriendApplication>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendApplication> applications) {
                            List<FriendApplicationBean> pending = new ArrayList<>();
                            for (V2TIMFriendApplication application : applications) {
                                pending.add(new FriendApplicationBean(application.getUserID(), application.getNickname(), application.getAddWording()));
                            }
                            AddMeListener.notifyAddMe(pending);
                        }

                        // On failure nothing is passed on.
                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
                }
            });
        }
        appContext = context.getApplicationContext();
    }
}
