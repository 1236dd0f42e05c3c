package com.tencent.qcloud.tuikit.tuicontact.util;

import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.OnAddMeListener;

import java.util.List;

/** Holds the app's listener for friend requests; the contact service calls it. */
public class AddMeListener {
    private static OnAddMeListener listener;

    public static void setAddMeListener(OnAddMeListener onAddMeListener) {
        listener = onAddMeListener;
    }

    /** Hands the requests that wait for an answer to the listener, if one is set. */
    public static void notifyAddMe(List<FriendApplicationBean> pending) {
        if (listener != null) {
            listener.onAddMe(pending);
        }
    }
}
