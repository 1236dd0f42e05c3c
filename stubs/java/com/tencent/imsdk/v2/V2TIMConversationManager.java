/*
 * Keeps the conversation list only in this process's memory, built from messages passed to store
 * and from pinning, whereas the IM SDK keeps conversations on Tencent's cloud.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK (see V2TIMManager): the signed-in user's conversations on this device,
 * made by the first message sent or received, or by pinning.
 */
public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    /** Pinned conversations first, then the latest message first; nextSeq is where the page starts. */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMConversation> all = new ArrayList<>();
            for (V2TIMConversation conversation : me.conversations.values()) {
                all.add(snapshot(me, conversation));
            }
            all.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(time(b), time(a)));
            // nextSeq works here as a plain offset into the sorted list, unlike the SDK's cursor:
            // with 25 conversations, nextSeq 20 and count 10 give end 25 and items 20 to 24. A
            // nextSeq past the end gives an empty page.
            int end = (int) Math.min(all.size(), nextSeq + count);
            return new V2TIMConversationResult(new ArrayList<>(all.subList((int) Math.min(nextSeq, end), end)));
        });
    }

    /** Pins or unpins; pinning a conversation without messages yet makes it. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            V2TIMConversation conversation = me.conversations.get(conversationID);
            if (conversation == null) {
                conversation = make(me, conversationID);
            }
            conversation.pinned = isPinned;
            return null;
        });
    }

    /** Deletes the conversation and its messages on this device. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.account().conversations.remove(conversationID);
            return null;
        });
    }

    /** Adds the message to its conversation; called on the worker thread. */
    V2TIMConversation store(V2TIMManager.Account me, V2TIMMessage msg) throws V2TIMManager.Failure {
        String id = msg.groupID != null ? V2TIMConversation.idOf(V2TIMConversation.V2TIM_GROUP, msg.groupID)
                : V2TIMConversation.idOf(V2TIMConversation.V2TIM_C2C, msg.userID);
        V2TIMConversation conversation = me.conversations.get(id);
        if (conversation == null) {
            conversation = make(me, id);
        }
        if (!msg.self && msg.nickName != null && msg.groupID == null) {
            conversation.showName = msg.nickName;
        }
        conversation.messages.add(msg);
        if (!msg.isExcludedFromLastMessage()) {
            conversation.lastMessage = msg;
        }
        return conversation;
    }

    private static V2TIMConversation make(V2TIMManager.Account me, String conversationID) throws V2TIMManager.Failure {
        V2TIMConversation conversation;
        if (conversationID.startsWith("group_")) {
            String groupID = conversationID.substring("group_".length());
            V2TIMGroupInfo group = me.groups.get(groupID);
            conversation = new V2TIMConversation(V2TIMConversation.V2TIM_GROUP, groupID, group == null ? groupID : group.getGroupName());
        } else if (conversationID.startsWith("c2c_")) {
            String userID = conversationID.substring("c2c_".length());
            V2TIMUserFullInfo profile = V2TIMBackend.fetchUserOrNull(userID);
            conversation = new V2TIMConversation(V2TIMConversation.V2TIM_C2C, userID,
                    profile == null || profile.getNickName() == null ? userID : profile.getNickName());
        } else {
            throw new V2TIMManager.Failure(V2TIMManager.ERR_INVALID_PARAMETERS, "invalid conversation id: " + conversationID);
        }
        me.conversations.put(conversationID, conversation);
        return conversation;
    }

    /** A copy for the main thread; a friend's remark stands before their name. */
    private static V2TIMConversation snapshot(V2TIMManager.Account me, V2TIMConversation conversation) {
        String remark = conversation.getUserID() == null ? null : me.friends.get(conversation.getUserID());
        String target = conversation.getType() == V2TIMConversation.V2TIM_GROUP ? conversation.getGroupID() : conversation.getUserID();
        V2TIMConversation copy = new V2TIMConversation(conversation.getType(), target,
                remark == null || remark.isEmpty() ? conversation.showName : remark);
        copy.pinned = conversation.pinned;
        copy.lastMessage = conversation.lastMessage;
        return copy;
    }

    private static long time(V2TIMConversation conversation) {
        return conversation.lastMessage == null ? 0 : conversation.lastMessage.timestamp;
    }
}
