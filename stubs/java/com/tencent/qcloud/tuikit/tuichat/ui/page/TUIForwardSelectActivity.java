/*
 * Fills a multiple-choice list in three chained calls, conversations then friends then joined
 * groups, where each step starts the next on success or on error, so a failing source leaves out
 * only its own rows. add keeps ids and isGroups in step with the adapter's rows, so one checked
 * position indexes all three. It also skips a repeat of the same kind and id, such as a friend "a"
 * already shown under key "c2c_a". confirm maps the checked positions back to ids before
 * finishing.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the IM UI kit's forward picker (the kit can't be had): lists the IM stand-in's
 * conversations, then the friends and groups that have none yet; the user ticks some and
 * confirms. Answers result code 101 with "forward_select_conversation_key", a HashMap of each
 * picked user or group id to whether it is a group.
 */
public class TUIForwardSelectActivity extends AppCompatActivity {
    public static final int RESULT_FORWARD = 101;
    public static final String FORWARD_SELECT_CONVERSATION_KEY = "forward_select_conversation_key";

    private final List<String> ids = new ArrayList<>();
    private final List<Boolean> isGroups = new ArrayList<>();
    private final Set<String> shown = new HashSet<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择要发送到的会话");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<>());
        listView.setAdapter(adapter);
        Button confirm = new Button(this);
        confirm.setText("发送");
        confirm.setOnClickListener(v -> confirm());
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(confirm);
        setContentView(root);
        loadConversations();
    }

    private void add(String id, boolean isGroup, String name) {
        if (shown.add((isGroup ? "group_" : "c2c_") + id)) {
            ids.add(id);
            isGroups.add(isGroup);
            adapter.add((name == null || name.isEmpty() ? id : name) + (isGroup ? "（群聊）" : ""));
        }
    }

    private void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation conversation : result.getConversationList()) {
                    boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
                    add(isGroup ? conversation.getGroupID() : conversation.getUserID(), isGroup, conversation.getShowName());
                }
                loadFriends();
            }

            @Override
            public void onError(int code, String desc) {
                loadFriends();
            }
        });
    }

    private void loadFriends() {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo friend : friends) {
                    String remark = friend.getFriendRemark();
                    add(friend.getUserID(), false, remark != null && !remark.isEmpty() ? remark : friend.getUserProfile().getNickName());
                }
                loadGroups();
            }

            @Override
            public void onError(int code, String desc) {
                loadGroups();
            }
        });
    }

    private void loadGroups() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                for (V2TIMGroupInfo group : groups) {
                    add(group.getGroupID(), true, group.getGroupName());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void confirm() {
        HashMap<String, Boolean> picked = new HashMap<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < checked.size(); i++) {
            if (checked.valueAt(i)) {
                picked.put(ids.get(checked.keyAt(i)), isGroups.get(checked.keyAt(i)));
            }
        }
        if (picked.isEmpty()) {
            Toast.makeText(this, "请选择会话", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_FORWARD, new Intent().putExtra(FORWARD_SELECT_CONVERSATION_KEY, picked));
        finish();
    }
}
