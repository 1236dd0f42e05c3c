package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), which no registry serves and whose
 * cloud can't be had: the members the app calls. It keeps this device's IM state in memory, one
 * account per user signed in here (profile, friends and remarks, black list, receive options,
 * conversations with the messages sent and received, groups joined, friend requests). Each call
 * runs on one worker thread in call order and answers later on the main thread. Other users'
 * profiles and the groups' names come from the backend stand-in (V2TIMBackend). Friendships and
 * group members are kept by the backend stand-in: a first sign-in loads the user's friends and
 * groups from it, and each friend added or deleted and each group joined is told to it. With no
 * cloud, what other users send arrives through receiveMessage and receiveFriendApplication.
 */
public class V2TIMManager {
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_NETWORK = 9501;
    static final int ERR_NO_SUCH_USER = 7001;
    static final int ERR_NO_SUCH_GROUP = 10010;
    static final int ERR_NOT_GROUP_MEMBER = 10007;

    private static final V2TIMManager instance = new V2TIMManager();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "V2TIM-worker");
        thread.setDaemon(true);
        return thread;
    });
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();

    private final Map<String, Account> accounts = new HashMap<>();
    private volatile Account current;

    /** What the stand-in keeps for one user signed in on this device. */
    static final class Account {
        final String userID;
        final V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, Integer> receiveOpts = new HashMap<>();
        final Map<String, V2TIMConversation> conversations = new LinkedHashMap<>();
        final Map<String, V2TIMGroupInfo> groups = new LinkedHashMap<>();
        final Map<String, V2TIMFriendApplication> applications = new LinkedHashMap<>();

        Account(String userID) {
            this.userID = userID;
            profile.userID = userID;
        }
    }

    /** A failed call: its code and text go to the callback's onError. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    interface Work<T> {
        T run() throws Failure;
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    /**
     * Signs the user in on this device. The stand-in can't check the signature against a cloud:
     * it only requires one. The first sign-in of a user loads their profile, friends and groups
     * from the backend.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        run(callback, () -> {
            if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
                throw new Failure(ERR_INVALID_PARAMETERS, "userID and userSig are required");
            }
            Account account = accounts.get(userID);
            if (account == null) {
                account = new Account(userID);
                V2TIMUserFullInfo profile = V2TIMBackend.fetchUser(userID);
                if (profile != null) {
                    account.profile.merge(profile);
                }
                V2TIMBackend.loadRelations(account);
                accounts.put(userID, account);
            }
            current = account;
            return null;
        });
    }

    /** Signs out; the account's state stays on this device for the next sign-in. */
    public void logout(V2TIMCallback callback) {
        run(callback, () -> {
            current = null;
            return null;
        });
    }

    /** The signed-in user's id, null when nobody is signed in. */
    public String getLoginUser() {
        Account account = current;
        return account == null ? null : account.userID;
    }

    /** The signed-in user's profile as last set here; other users' profiles from the backend. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        run(callback, () -> {
            Account me = account();
            List<V2TIMUserFullInfo> profiles = new ArrayList<>();
            for (String userID : userIDList) {
                V2TIMUserFullInfo profile = userID.equals(me.userID) ? me.profile.copy() : V2TIMBackend.fetchUser(userID);
                if (profile != null) {
                    profiles.add(profile);
                }
            }
            if (profiles.isEmpty()) {
                throw new Failure(ERR_NO_SUCH_USER, "no such user: " + userIDList);
            }
            return profiles;
        });
    }

    /** Changes the fields that were set in the given profile. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        run(callback, () -> {
            account().profile.merge(info);
            return null;
        });
    }

    /** Joins a group that the backend knows, and tells the backend. */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        run(callback, () -> {
            Account me = account();
            if (!me.groups.containsKey(groupID)) {
                V2TIMGroupInfo group = V2TIMBackend.fetchGroup(groupID);
                if (group == null) {
                    throw new Failure(ERR_NO_SUCH_GROUP, "no such group: " + groupID);
                }
                V2TIMBackend.storeJoin(groupID);
                me.groups.put(groupID, group);
            }
            return null;
        });
    }

    /**
     * Where the cloud would hand this device a message from another user: to the signed-in user
     * (groupID null) or to a group they joined. Messages from black-listed users, and one-to-one
     * messages of users whose messages are not received, are dropped.
     */
    public void receiveMessage(String senderID, String groupID, V2TIMMessage msg) {
        run((V2TIMCallback) null, () -> {
            Account me = account();
            boolean group = groupID != null;
            if (me.blackList.contains(senderID) || (group && !me.groups.containsKey(groupID))
                    || (!group && optOf(me, senderID) == V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE)) {
                return null;
            }
            V2TIMUserFullInfo profile = V2TIMBackend.fetchUserOrNull(senderID);
            msg.sender = senderID;
            msg.nickName = profile == null ? null : profile.getNickName();
            msg.friendRemark = me.friends.get(senderID);
            msg.self = false;
            msg.userID = group ? null : senderID;
            msg.groupID = groupID;
            msg.timestamp = System.currentTimeMillis() / 1000;
            conversationManager.store(me, msg);
            post(() -> messageManager.notifyReceived(msg));
            return null;
        });
    }

    /** Where the cloud would hand this device another user's friend request to the signed-in user. */
    public void receiveFriendApplication(String fromUserID, String addWording) {
        run((V2TIMCallback) null, () -> {
            Account me = account();
            if (me.friends.containsKey(fromUserID) || me.blackList.contains(fromUserID)) {
                return null;
            }
            V2TIMUserFullInfo profile = V2TIMBackend.fetchUserOrNull(fromUserID);
            V2TIMFriendApplication application = new V2TIMFriendApplication(fromUserID,
                    profile == null ? null : profile.getNickName(), profile == null ? null : profile.getFaceUrl(), addWording);
            me.applications.put(fromUserID, application);
            post(() -> friendshipManager.notifyApplications(Collections.singletonList(application)));
            return null;
        });
    }

    static int optOf(Account account, String userID) {
        Integer opt = account.receiveOpts.get(userID);
        return opt == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : opt;
    }

    /** The signed-in account; only the worker thread reads or changes its contents. */
    static Account account() throws Failure {
        Account account = instance.current;
        if (account == null) {
            throw new Failure(ERR_NOT_LOGGED_IN, "not logged in");
        }
        return account;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void run(V2TIMValueCallback<T> callback, Work<T> work) {
        worker.execute(() -> {
            try {
                T value = work.run();
                if (callback != null) {
                    post(() -> callback.onSuccess(value));
                }
            } catch (Failure failure) {
                if (callback != null) {
                    post(() -> callback.onError(failure.code, failure.getMessage()));
                }
            } catch (RuntimeException e) {
                if (callback != null) {
                    post(() -> callback.onError(ERR_INVALID_PARAMETERS, e.toString()));
                }
            }
        });
    }

    static void run(V2TIMCallback callback, Work<Object> work) {
        V2TIMManager.<Object>run(callback == null ? null : new V2TIMValueCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        }, work);
    }
}
