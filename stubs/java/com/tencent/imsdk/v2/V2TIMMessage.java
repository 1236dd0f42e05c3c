package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a message, made by the message manager's create
 * calls; sendMessage or an incoming delivery fills in who sent it to whom and when.
 */
public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_IMAGE = 3;
    public static final int V2TIM_ELEM_TYPE_VIDEO = 5;

    public static final int V2TIM_RECEIVE_MESSAGE = 0;
    public static final int V2TIM_NOT_RECEIVE_MESSAGE = 1;
    public static final int V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE = 2;

    final int elemType;
    String sender;
    String nickName;
    String friendRemark;
    String nameCard;
    String userID;
    String groupID;
    long timestamp;
    boolean self;
    String text;
    String path;
    byte[] data;
    String description;
    private boolean excludedFromLastMessage;

    V2TIMMessage(int elemType) {
        this.elemType = elemType;
    }

    public int getElemType() {
        return elemType;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    /** The sender's name card in the group, for group messages. */
    public String getNameCard() {
        return nameCard;
    }

    /** The other user of a one-to-one message, null for a group message. */
    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public String getText() {
        return text;
    }

    /** The local file of an image or video message. */
    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    public String getDescription() {
        return description;
    }

    /** Custom data rides along to the other devices; nothing on this one reads it. */
    public void setCloudCustomData(String cloudCustomData) {
    }

    /** This device keeps no unread counts. */
    public void setExcludedFromUnreadCount(boolean excludedFromUnreadCount) {
    }

    public boolean isExcludedFromLastMessage() {
        return excludedFromLastMessage;
    }

    public void setExcludedFromLastMessage(boolean excludedFromLastMessage) {
        this.excludedFromLastMessage = excludedFromLastMessage;
    }
}
