package com.tencent.imsdk.v2;

import java.util.List;

/** Stand-in for the IM SDK (see V2TIMManager): one page of conversations, pinned ones first. */
public class V2TIMConversationResult {
    private final List<V2TIMConversation> conversationList;

    V2TIMConversationResult(List<V2TIMConversation> conversationList) {
        this.conversationList = conversationList;
    }

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
