package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.interfaces.IPushListener;
import com.tencent.qcloud.tuikit.tuichat.ui.page.TUIBaseChatActivity;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;

/**
 * The chat kit's service. Once the application has started it, it hands each new message from
 * another user to the push listener, and closes a chat when asked to ("exitChat" with "chatId").
 */
public class TUIChatService {
    private static TUIChatService instance;
    private static Context appContext;
    private volatile IPushListener pushListener;

    /** Null until the app has started the service. */
    public static TUIChatService getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public void setPushListener(IPushListener pushListener) {
        this.pushListener = pushListener;
    }

    /** Starts the service; the application does it once when it starts. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        TUICore.registerService("TUIChatService", (method, param) -> {
            if ("exitChat".equals(method)) {
                TUIBaseChatActivity.exitChat((String) param.get("chatId"));
            }
            return null;
        });
        if (instance == null) {
            V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
                @Override
                public void onRecvNewMessage(V2TIMMessage msg) {
                    IPushListener listener = instance.pushListener;
                    if (listener == null || msg.isSelf()) {
                        return;
                    }
                    MessageInfo info = ChatMessageInfoUtil.convertTIMMessage2MessageInfo(msg);
                    if (msg.getGroupID() != null) {
                        listener.onGroup(info);
                    } else {
                        listener.onC2C(info);
                    }
                }
            });
        }
        instance = new TUIChatService();
    }
}
