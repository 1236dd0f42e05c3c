package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK (see V2TIMManager): the signed-in user's friends with their remarks,
 * black list and friend requests, kept on this device; friends added or deleted are told to the
 * backend.
 */
public class V2TIMFriendshipManager {
    static final int RESULT_PENDING = 30539;
    static final int RESULT_REFUSED = 30516;
    static final int RESULT_NOT_FRIEND = 31704;

    private final List<V2TIMFriendshipListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMFriendshipManager() {
    }

    public void addFriendListener(V2TIMFriendshipListener listener) {
        listeners.add(listener);
    }

    /** The friends, each with their profile from the backend (only the id when it can't be had). */
    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.run(callback, () -> {
            List<V2TIMFriendInfo> friends = new ArrayList<>();
            for (Map.Entry<String, String> friend : V2TIMManager.account().friends.entrySet()) {
                V2TIMUserFullInfo profile = V2TIMBackend.fetchUserOrNull(friend.getKey());
                if (profile == null) {
                    profile = new V2TIMUserFullInfo();
                    profile.userID = friend.getKey();
                }
                friends.add(new V2TIMFriendInfo(friend.getKey(), friend.getValue(), profile));
            }
            return friends;
        });
    }

    /**
     * Sends a friend request. A user who lets anyone add them, or who asked first, becomes a
     * friend at once; one who must accept answers RESULT_PENDING; one who takes none RESULT_REFUSED.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            String userID = application.userID;
            if (TextUtils.isEmpty(userID) || userID.equals(me.userID)) {
                throw new V2TIMManager.Failure(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid user: " + userID);
            }
            V2TIMUserFullInfo profile = V2TIMBackend.fetchUser(userID);
            if (profile == null) {
                throw new V2TIMManager.Failure(V2TIMManager.ERR_NO_SUCH_USER, "no such user: " + userID);
            }
            if (me.friends.containsKey(userID) || me.applications.containsKey(userID) || profile.getAllowType() == 0) {
                V2TIMBackend.storeFriend(userID, false);
                me.applications.remove(userID);
                me.friends.putIfAbsent(userID, null);
                return new V2TIMFriendOperationResult(userID, 0, "");
            }
            return profile.getAllowType() == 1
                    ? new V2TIMFriendOperationResult(userID, RESULT_PENDING, "waiting for the user to accept")
                    : new V2TIMFriendOperationResult(userID, RESULT_REFUSED, "the user accepts no friend requests");
        });
    }

    /**
     * deleteType is ignored here, whereas the SDK uses it to choose a one-way or two-way delete.
     * An id that isn't a friend still gets a result, with RESULT_NOT_FRIEND.
     */
    public void deleteFromFriendList(List<String> userIDList, int deleteType, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.run(callback, () -> {
            Map<String, String> friends = V2TIMManager.account().friends;
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                boolean was = friends.containsKey(userID);
                if (was) {
                    V2TIMBackend.storeFriend(userID, true);
                }
                friends.remove(userID);
                results.add(new V2TIMFriendOperationResult(userID, was ? 0 : RESULT_NOT_FRIEND, was ? "" : "not a friend"));
            }
            return results;
        });
    }

    /** Sets the remark of a friend. */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        V2TIMManager.run(callback, () -> {
            Map<String, String> friends = V2TIMManager.account().friends;
            if (!friends.containsKey(info.getUserID())) {
                throw new V2TIMManager.Failure(RESULT_NOT_FRIEND, "not a friend: " + info.getUserID());
            }
            friends.put(info.getUserID(), info.getFriendRemark());
            return null;
        });
    }

    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                me.blackList.add(userID);
                me.applications.remove(userID);
                results.add(new V2TIMFriendOperationResult(userID, 0, ""));
            }
            return results;
        });
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String userID : userIDList) {
                results.add(new V2TIMFriendOperationResult(userID, me.blackList.remove(userID) ? 0 : RESULT_NOT_FRIEND, ""));
            }
            return results;
        });
    }

    /** The black-listed users, with their remark where they are friends too. */
    public void getBlackList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMFriendInfo> list = new ArrayList<>();
            for (String userID : me.blackList) {
                V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
                profile.userID = userID;
                list.add(new V2TIMFriendInfo(userID, me.friends.get(userID), profile));
            }
            return list;
        });
    }

    /** The friend requests other users sent and that wait for an answer. */
    public void getFriendApplicationList(V2TIMValueCallback<List<V2TIMFriendApplication>> callback) {
        // The answer is a plain list here, whereas the SDK wraps the requests in a
        // V2TIMFriendApplicationResult with an unread count.
        V2TIMManager.run(callback, () -> new ArrayList<>(V2TIMManager.account().applications.values()));
    }

    void notifyApplications(List<V2TIMFriendApplication> applications) {
        for (V2TIMFriendshipListener listener : listeners) {
            listener.onFriendApplicationListAdded(applications);
        }
    }
}
