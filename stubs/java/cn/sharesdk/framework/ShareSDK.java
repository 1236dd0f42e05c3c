package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for ShareSDK (not served): the share service needs no setup here, OnekeyShare hands
 * each share to the system's share sheet.
 */
public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
