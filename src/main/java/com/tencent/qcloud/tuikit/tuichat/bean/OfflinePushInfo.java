package com.tencent.qcloud.tuikit.tuichat.bean;

/** Offline push settings of a message to send; the senders pass none. */
public class OfflinePushInfo {
}
