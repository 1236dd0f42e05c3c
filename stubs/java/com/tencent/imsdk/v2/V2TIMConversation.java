package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a conversation of the signed-in user, one-to-one
 * ("c2c_" + user id) or group ("group_" + group id), with the messages of this device.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1;
    public static final int V2TIM_GROUP = 2;

    private final int type;
    private final String targetID;
    String showName;
    boolean pinned;
    V2TIMMessage lastMessage;
    final List<V2TIMMessage> messages = new ArrayList<>();

    V2TIMConversation(int type, String targetID, String showName) {
        this.type = type;
        this.targetID = targetID;
        this.showName = showName;
    }

    static String idOf(int type, String targetID) {
        return (type == V2TIM_GROUP ? "group_" : "c2c_") + targetID;
    }

    public String getConversationID() {
        return idOf(type, targetID);
    }

    public int getType() {
        return type;
    }

    public String getUserID() {
        return type == V2TIM_C2C ? targetID : null;
    }

    public String getGroupID() {
        return type == V2TIM_GROUP ? targetID : null;
    }

    public String getShowName() {
        return showName;
    }

    public boolean isPinned() {
        return pinned;
    }
}
