package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the chat screens, opened with "chatId", "chatName" and "chatType" (1 one-to-one,
 * 2 group). chatInfo is the chat in front of the user, null when none is, so that no alert is
 * raised for it.
 */
public class TUIBaseChatActivity extends BaseLightActivity {
    public static ChatInfo chatInfo;
    private static final List<TUIBaseChatActivity> open = new ArrayList<>();
    private ChatInfo shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = new ChatInfo(getIntent().getStringExtra("chatId"), getIntent().getStringExtra("chatName"),
                getIntent().getIntExtra("chatType", ChatInfo.TYPE_C2C));
        open.add(this);
    }

    protected ChatInfo getChatInfo() {
        return shown;
    }

    @Override
    protected void onResume() {
        super.onResume();
        chatInfo = shown;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (chatInfo == shown) {
            chatInfo = null;
        }
    }

    @Override
    protected void onDestroy() {
        open.remove(this);
        super.onDestroy();
    }

    /** Closes the open chat screens of this user or group. */
    public static void exitChat(String chatId) {
        for (TUIBaseChatActivity activity : new ArrayList<>(open)) {
            if (TextUtils.equals(activity.shown.getId(), chatId)) {
                activity.finish();
            }
        }
    }
}
