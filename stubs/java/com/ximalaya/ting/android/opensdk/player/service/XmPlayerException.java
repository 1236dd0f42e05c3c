package com.ximalaya.ting.android.opensdk.player.service;

/**
 * Stand-in for the audio content SDK (not served): a playback failure handed to the status
 * listeners.
 */
public class XmPlayerException extends Exception {
}
