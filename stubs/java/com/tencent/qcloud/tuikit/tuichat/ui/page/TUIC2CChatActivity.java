package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;
import com.tencent.qcloud.tuikit.tuichat.util.BokeChatUtil;
import com.tencent.qcloud.tuikit.tuichat.util.ChatMessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM UI kit's one-to-one chat screen (the kit can't be had): shows the chat it
 * was opened for and the messages the IM stand-in holds for it, oldest first. The group chat
 * stand-in is this screen too.
 */
public class TUIC2CChatActivity extends TUIBaseChatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatInfo chat = getChatInfo();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        title.setText(chat.getChatName() == null ? chat.getId() : chat.getChatName());
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        V2TIMValueCallback<List<V2TIMMessage>> show = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                for (int i = newestFirst.size() - 1; i >= 0; i--) {
                    MessageInfo info = ChatMessageInfoUtil.convertTIMMessage2MessageInfo(newestFirst.get(i));
                    adapter.add(BokeChatUtil.getShowName(info) + "：" + info.getExtra());
                }
            }

            @Override
            public void onError(int code, String desc) {
                title.setText(desc);
            }
        };
        // Only the newest 50 messages are loaded, once, with no input bar, no loading of older
        // messages and no live updates, unlike the kit's chat screen, which sends messages and
        // pages through history.
        if (chat.getType() == ChatInfo.TYPE_GROUP) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chat.getId(), 50, null, show);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), 50, null, show);
        }
    }
}
