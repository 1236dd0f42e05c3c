package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the IM SDK (see V2TIMManager): makes messages, keeps those sent and received in the
 * signed-in user's conversations on this device, and the users' receive options.
 */
public class V2TIMMessageManager {
    static final int ERR_FILE_NOT_FOUND = 6022;

    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager() {
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.add(listener);
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        msg.text = text;
        return msg;
    }

    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        msg.path = imagePath;
        return msg;
    }

    /** Only the video file is kept; its snapshot and duration are shown by nothing here. */
    public V2TIMMessage createVideoMessage(String videoFilePath, String type, int duration, String snapshotPath) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO);
        msg.path = videoFilePath;
        return msg;
    }

    /**
     * The extension argument is dropped, unlike the SDK, whose custom element keeps it and gives
     * it back through getExtension.
     */
    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage msg = new V2TIMMessage(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        msg.data = data;
        msg.description = description;
        return msg;
    }

    /**
     * Sends to one user (receiver) or to a joined group (groupID), exactly one of them given, and
     * returns a new id for the message at once. An image or video must be a local file.
     */
    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        // Nothing goes to a server: the message is only stored in this device's conversation, and
        // priority, onlineUserOnly and offlinePushInfo are ignored, whereas the SDK sends it over
        // the network and uses offlinePushInfo for offline push.
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            boolean group = !TextUtils.isEmpty(groupID);
            if (message == null || group == !TextUtils.isEmpty(receiver)) {
                throw new V2TIMManager.Failure(V2TIMManager.ERR_INVALID_PARAMETERS, "a message and either a receiver or a group are required");
            }
            if (group && !me.groups.containsKey(groupID)) {
                throw new V2TIMManager.Failure(V2TIMManager.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
            }
            if (message.path != null && !new File(message.path).isFile()) {
                throw new V2TIMManager.Failure(ERR_FILE_NOT_FOUND, "no such file: " + message.path);
            }
            message.sender = me.userID;
            message.nickName = me.profile.getNickName();
            message.self = true;
            message.userID = group ? null : receiver;
            message.groupID = group ? groupID : null;
            message.timestamp = System.currentTimeMillis() / 1000;
            V2TIMManager.getConversationManager().store(me, message);
            return message;
        });
        // The returned id is not stored on the message, unlike the SDK, where sendMessage returns
        // the message's own msgID.
        return Long.toHexString(System.nanoTime());
    }

    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.idOf(V2TIMConversation.V2TIM_C2C, userID), count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(V2TIMConversation.idOf(V2TIMConversation.V2TIM_GROUP, groupID), count, lastMsg, callback);
    }

    /** Up to count messages older than lastMsg (newest first when lastMsg is null), newest first. */
    private void history(String conversationID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMConversation conversation = V2TIMManager.account().conversations.get(conversationID);
            List<V2TIMMessage> page = new ArrayList<>();
            if (conversation != null) {
                int end = lastMsg == null ? conversation.messages.size() : conversation.messages.indexOf(lastMsg);
                for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                    page.add(conversation.messages.get(i));
                }
            }
            return page;
        });
    }

    /** opt: V2TIMMessage.V2TIM_RECEIVE_MESSAGE, V2TIM_NOT_RECEIVE_MESSAGE or V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE. */
    public void setC2CReceiveMessageOpt(List<String> userIDList, int opt, V2TIMCallback callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            for (String userID : userIDList) {
                me.receiveOpts.put(userID, opt);
            }
            return null;
        });
    }

    public void getC2CReceiveMessageOpt(List<String> userIDList, V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>> callback) {
        V2TIMManager.run(callback, () -> {
            V2TIMManager.Account me = V2TIMManager.account();
            List<V2TIMReceiveMessageOptInfo> opts = new ArrayList<>();
            for (String userID : userIDList) {
                opts.add(new V2TIMReceiveMessageOptInfo(userID, V2TIMManager.optOf(me, userID)));
            }
            return opts;
        });
    }

    void notifyReceived(V2TIMMessage msg) {
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(msg);
        }
    }
}
