package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Stand-in for the IM UI kit's join screen (the kit can't be had), as the app opens it: with
 * "isGroup" true and "groupId". Shows the group and joins it through the IM stand-in.
 */
public class AddMoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String groupId = getIntent().getStringExtra("groupId");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView title = new TextView(this);
        title.setTextSize(18);
        title.setText("申请加入群聊：" + groupId);
        Button join = new Button(this);
        join.setText("加入");
        join.setOnClickListener(v -> V2TIMManager.getInstance().joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(AddMoreActivity.this, "已加入群聊", Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(int code, String desc) {
                title.setText("加入失败：" + desc);
            }
        }));
        root.addView(title);
        root.addView(join);
        setContentView(root);
    }
}
