package com.tencent.qcloud.tuikit.tuiconversation;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;

/**
 * Stand-in for the IM UI kit's conversation service (the kit can't be had; the app has no
 * conversation list of its own): answers "deleteConversation" by deleting that conversation in
 * the IM stand-in.
 */
public final class TUIConversationService {

    private TUIConversationService() {
    }

    public static void init() {
        TUICore.registerService("TUIConversationService", (method, param) -> {
            if ("deleteConversation".equals(method)) {
                V2TIMManager.getConversationManager().deleteConversation((String) param.get("conversationId"), null);
            }
            return null;
        });
    }
}
