package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

/** The chat a chat screen shows: a user (type 1) or a group (type 2), by id. */
public class ChatInfo implements Serializable {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private final String id;
    private final String chatName;
    private final int type;

    public ChatInfo(String id, String chatName, int type) {
        this.id = id;
        this.chatName = chatName;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getChatName() {
        return chatName;
    }

    public int getType() {
        return type;
    }
}
