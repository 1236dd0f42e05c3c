/*
 * Wraps the IM SDK's conversation, friendship and message managers for one chat partner's settings
 * screen. Every call is asynchronous and answers through the given IUIKitCallback, or only logs
 * failures where no callback is taken. The pinned set is a static snapshot shared by all
 * presenters: the constructor replaces it from the conversation list, setConversationTop changes
 * it after the SDK confirms, and isTopConversation only reads it, so an answer can lag until the
 * constructor's request returns.
 */
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The IM side of a chat partner's settings: friendship, remark, black list, pinned conversation
 * and receive option. Whether a conversation is pinned is answered at once from the pins last
 * read from the IM SDK, which each new presenter reads again.
 */
public class FriendProfilePresenter {
    private static final String TAG = "FriendProfilePresenter";
    private static final String MODULE = "TUIContact";
    /**
     * Replaced as a whole and never changed in place, so a reader through the volatile field sees
     * either the old set or the new one.
     */
    private static volatile Set<String> pinnedConversations = new HashSet<>();

    public FriendProfilePresenter() {
        // Asks for all conversations from offset 0; until this answers, the previous snapshot,
        // empty on the first run, is used.
        V2TIMManager.getConversationManager().getConversationList(0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                Set<String> pinned = new HashSet<>();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    if (conversation.isPinned()) {
                        pinned.add(conversation.getConversationID());
                    }
                }
                // Assigned in one step, after the new set is complete.
                pinnedConversations = pinned;
            }

            @Override
            public void onError(int code, String desc) {
                // On error the previous snapshot stays.
                Log.e(TAG, "getConversationList: " + code + " " + desc);
            }
        });
    }

    /**
     * Only one-to-one conversations are looked up, by their c2c_ id.
     */
    public boolean isTopConversation(String userId) {
        return pinnedConversations.contains(c2c(userId));
    }

    public void setConversationTop(String userId, boolean top) {
        V2TIMManager.getConversationManager().pinConversation(c2c(userId), top, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Copy then swap, and only after the SDK succeeds; on error the snapshot is left
                // as it was.
                Set<String> pinned = new HashSet<>(pinnedConversations);
                if (top) {
                    pinned.add(c2c(userId));
                } else {
                    pinned.remove(c2c(userId));
                }
                pinnedConversations = pinned;
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "pinConversation: " + code + " " + desc);
            }
        });
    }

    /** Answers the bean with the friend's remark, avatar and nickname when userId is a friend; an error when not. */
    public void loadFriendProfile(String userId, ContactItemBean bean, IUIKitCallback<ContactItemBean> callback) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                // The first friend whose id matches wins; the bean passed in is filled in place
                // and handed back.
                for (V2TIMFriendInfo friend : friends) {
                    if (TextUtils.equals(friend.getUserID(), userId)) {
                        bean.setId(userId);
                        bean.setFriend(true);
                        bean.setRemark(friend.getFriendRemark());
                        bean.setAvatarUrl(friend.getUserProfile().getFaceUrl());
                        bean.setNickName(friend.getUserProfile().getNickName());
                        callback.onSuccess(bean);
                        return;
                    }
                }
                // The code -1 marks a user who is not a friend, apart from SDK failures, which
                // pass the SDK's own code.
                callback.onError(MODULE, -1, "not a friend: " + userId);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    /** Answers true when userId is black-listed; an error when not. */
    public void isBlackListed(String userId, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> blackList) {
                for (V2TIMFriendInfo info : blackList) {
                    if (TextUtils.equals(info.getUserID(), userId)) {
                        callback.onSuccess(true);
                        return;
                    }
                }
                // As above, -1 marks a user who is not listed; callers must read this error as a
                // no.
                callback.onError(MODULE, -1, "not in the black list: " + userId);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void addToBlackList(List<String> ids) {
        // Per-user results are ignored and failures only logged; the caller hears nothing back.
        V2TIMManager.getFriendshipManager().addToBlackList(ids, logged("addToBlackList"));
    }

    public void deleteFromBlackList(List<String> ids) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(ids, logged("deleteFromBlackList"));
    }

    /** Do not disturb: messages still arrive, without alerts. */
    public void setC2CReceiveMessageOpt(List<String> userIds, boolean doNotDisturb) {
        int opt = doNotDisturb ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        // The caller gets no answer; a failure is only logged.
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, opt, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, "setC2CReceiveMessageOpt: " + code + " " + desc);
            }
        });
    }

    /** Answers whether do not disturb is on for the first user. */
    public void getC2CReceiveMessageOpt(List<String> userIds, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIds, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> opts) {
                // Only the first entry is read, so pass one user; an empty answer counts as off.
                callback.onSuccess(!opts.isEmpty() && opts.get(0).getC2CReceiveMessageOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    public void modifyRemark(String userId, String remark, IUIKitCallback<String> callback) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.setUserID(userId);
        info.setFriendRemark(remark);
        V2TIMManager.getFriendshipManager().setFriendInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // On success the remark passed in is echoed back; nothing is cached here.
                callback.onSuccess(remark);
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(MODULE, code, desc);
            }
        });
    }

    private static String c2c(String userId) {
        // The IM conversation id of a one-to-one chat: user u1 gives c2c_u1.
        return "c2c_" + userId;
    }

    /**
     * Builds the callback shared by the black-list calls: success is ignored and an error is
     * logged with the operation's name.
     */
    private static V2TIMValueCallback<List<V2TIMFriendOperationResult>> logged(String what) {
        return new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
            }

            @Override
            public void onError(int code, String desc) {
                Log.e(TAG, what + ": " + code + " " + desc);
            }
        };
    }
}
