package com.tencent.qcloud.tim.uikit;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;

/** The UI kit's entry: logout, start a screen by name, open a chat. */
public class TUIKit {

    public static void logout(V2TIMCallback callback) {
        TUILogin.logout(callback);
    }

    public static void startActivity(String activityName, Bundle param) {
        TUICore.startActivity(activityName, param);
    }

    /** Opens the chat with id (a user, or a group when type is V2TIM_GROUP). */
    public static void startChat(String chatId, String chatName, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("chatId", chatId);
        bundle.putString("chatName", chatName);
        bundle.putInt("chatType", type);
        TUICore.startActivity(type == V2TIMConversation.V2TIM_GROUP ? "TUIGroupChatActivity" : "TUIC2CChatActivity", bundle);
    }
}
