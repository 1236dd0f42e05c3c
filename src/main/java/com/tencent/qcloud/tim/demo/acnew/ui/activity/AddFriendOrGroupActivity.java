/*
 * Reads isGroup and id from the intent, fills the header, and pre-fills the verification text with
 * the user's own nickname. For a user (not a group) it also loads the IM profile to show their
 * nickname and avatar. Submit sends the edited text either as the join-group message or as the
 * friend request wording. For friends the result code decides the outcome: 0 posts the event and
 * closes, the confirm code closes with a waiting notice, and anything else stays open. Failures
 * show a toast and leave the page open, so the user can try again.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.event.GlobalEvent;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Sends a friend request (extras isGroup false, id = username, type 0) or joins a group (isGroup
 * true, id = group id, type 1) through IM, with a verification text. A request that makes the
 * user a friend posts GlobalEvent("add_friend", id).
 */
public class AddFriendOrGroupActivity extends BaseAcActivity {
    /** IM's result code for a user who must accept the request first. */
    private static final int RESULT_NEED_CONFIRM = 30539;
    /**
     * Chooses between joinGroup and addFriend in submit, and whether the profile lookup runs.
     */
    private boolean isGroup;
    private String id;
    private EditText etMessage;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_add_friend_or_group);
    }

    @Override
    protected void onInit() {
        setStateBgColor();
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        // A username for a friend request, a group id for a join.
        id = getIntent().getStringExtra("id");
        AppBackBar appBackBar = findViewById(R.id.app_back_bar);
        appBackBar.setTitle(isGroup ? "加入群聊" : "添加好友");
        TextView tvName = findViewById(R.id.tv_name);
        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        ((TextView) findViewById(R.id.tv_id)).setText("ID:" + id);
        // The name starts as the id; a successful lookup replaces it with the nickname, and groups
        // always keep the id.
        tvName.setText(id);
        etMessage = findViewById(R.id.et_message);
        // Default verification text built from the user's nickname; the user may edit it before
        // submitting.
        etMessage.setText("我是" + UserInfo.getInstance().getNickname());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        if (!isGroup) {
            // Only users are looked up, since a group id has no user profile.
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(id), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> infos) {
                    tvName.setText(infos.get(0).getNickName());
                    GlideUtil.showCirImage(infos.get(0).getFaceUrl(), ivAvatar);
                }

                @Override
                public void onError(int code, String desc) {
                    // A failed lookup only shows a toast; the page stays and submit still works.
                    ToastUtil.toastShortMessage("用户不存在");
                }
            });
        }
    }

    private void submit() {
        // Read at submit time, so edits to the verification text are sent.
        String message = etMessage.getText().toString();
        if (isGroup) {
            V2TIMManager.getInstance().joinGroup(id, message, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    ToastUtil.toastShortMessage("已加入群聊");
                    finish();
                }

                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage("加入群聊失败：" + desc);
                }
            });
            // Keeps the group path from falling through to the friend request.
            return;
        }
        V2TIMFriendAddApplication application = new V2TIMFriendAddApplication(id);
        // The wording the other user sees with the request.
        application.setAddWording(message);
        V2TIMManager.getFriendshipManager().addFriend(application, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                // Code 0 means the friendship took effect at once.
                if (result.getResultCode() == 0) {
                    ToastUtil.toastShortMessage("添加成功");
                    // The event is posted only for an immediate friendship, not for a request
                    // still waiting on the other user.
                    EventBus.getDefault().post(new GlobalEvent("add_friend", id));
                    finish();
                } else if (result.getResultCode() == RESULT_NEED_CONFIRM) {
                    ToastUtil.toastShortMessage("好友申请已发送，等待对方验证");
                    finish();
                } else {
                    // Other result codes keep the page open so the user can change the text and
                    // retry.
                    ToastUtil.toastShortMessage("添加失败：" + result.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) {
                // An SDK-level failure also keeps the page open.
                ToastUtil.toastShortMessage("添加失败：" + desc);
            }
        });
    }
}
