/*
 * Each builder asks the IM SDK's message manager for a new message and wraps it with the logged-in
 * user as sender and a text summary as extra. convertTIMMessage2MessageInfo copies the sender,
 * conversation ids and names from an IM message and picks its summary by element type.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.net.Uri;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

import java.nio.charset.StandardCharsets;

/** Makes the chat kit's messages: new ones to send, and the shown form of received IM messages. */
public class ChatMessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        return outgoing(V2TIMManager.getMessageManager().createTextMessage(text), text);
    }

    /** The image must be a local file (a file: Uri). */
    public static MessageInfo buildImageMessage(Uri uri, boolean sendOriginal) {
        // getPath takes the file path out of the Uri.
        return outgoing(V2TIMManager.getMessageManager().createImageMessage(uri.getPath()), "[图片]");
    }

    public static MessageInfo buildVideoMessage(String snapshotPath, String videoPath, int width, int height, long durationMs) {
        // Integer division turns milliseconds into whole seconds: 2999 ms is sent as 2 s.
        return outgoing(V2TIMManager.getMessageManager().createVideoMessage(videoPath, "mp4", (int) (durationMs / 1000), snapshotPath), "[视频]");
    }

    public static MessageInfo buildCustomMessage(String data, String description, byte[] extension) {
        // The data is sent as UTF-8 bytes, and the description doubles as the summary.
        return outgoing(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8), description, extension), description);
    }

    /** A received or sent IM message as the chat kit shows it. */
    public static MessageInfo convertTIMMessage2MessageInfo(V2TIMMessage msg) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setFromUser(msg.getSender());
        info.setUserId(msg.getUserID());
        info.setGroupId(msg.getGroupID());
        info.setNickName(msg.getNickName());
        info.setFriendRemark(msg.getFriendRemark());
        info.setNameCard(msg.getNameCard());
        info.setExtra(summary(msg));
        return info;
    }

    /**
     * userId and groupId stay null on messages built here.
     */
    private static MessageInfo outgoing(V2TIMMessage msg, String summary) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setExtra(summary);
        return info;
    }

    private static String summary(V2TIMMessage msg) {
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return msg.getText();
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "[图片]";
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return "[视频]";
            // Any other element type shows the message's description.
            default:
                return msg.getDescription();
        }
    }
}
