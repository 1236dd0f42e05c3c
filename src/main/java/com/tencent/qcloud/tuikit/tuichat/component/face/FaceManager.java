package com.tencent.qcloud.tuikit.tuichat.component.face;

import android.widget.TextView;

/** Shows message text; no emoji art ships with the app, so emoji codes stay as written. */
public class FaceManager {
    public static void handlerEmojiText(TextView textView, String content, boolean typing) {
        textView.setText(content);
    }
}
