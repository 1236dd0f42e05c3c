/*
 * Builds its views in code and fills the list when the joined-group query answers, keeping groups
 * in row order. A tap returns that group flagged as a group, and an empty answer or an error
 * message shows in the title.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM UI kit's group list (the kit can't be had), as the app opens it: to pick
 * one of the groups the IM stand-in has joined. Answers RESULT_OK with "data", a ContactItemBean
 * of the group (id, and its name as remark).
 */
public class GroupListActivity extends AppCompatActivity {
    private final List<V2TIMGroupInfo> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("选择群聊");
        title.setTextSize(18);
        title.setPadding(32, 32, 32, 32);
        ListView listView = new ListView(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> pick(groups.get(position)));
        root.addView(title);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> joined) {
                groups.addAll(joined);
                for (V2TIMGroupInfo group : joined) {
                    adapter.add(group.getGroupName());
                }
                if (joined.isEmpty()) {
                    title.setText("还没有加入群聊");
                }
            }

            @Override
            public void onError(int code, String desc) {
                title.setText(desc);
            }
        });
    }

    private void pick(V2TIMGroupInfo group) {
        ContactItemBean bean = new ContactItemBean();
        bean.setId(group.getGroupID());
        bean.setRemark(group.getGroupName());
        bean.setGroup(true);
        setResult(RESULT_OK, new Intent().putExtra("data", bean));
        finish();
    }
}
