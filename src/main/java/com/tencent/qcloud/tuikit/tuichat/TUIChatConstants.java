package com.tencent.qcloud.tuikit.tuichat;

public class TUIChatConstants {
    /** Version of the custom message data this app writes. */
    public static final int version = 1;
}
