/*
 * Android settings screen for one-to-one chat with another user: remark, do-not-disturb,
 * pin-to-top, blacklist, report, an avatar row and friend deletion. onInit reads the chatId,
 * chatName and from extras, then calls initView, which creates the presenter and binds the rows,
 * and then initData, which reads local switch state and starts the asynchronous profile, blacklist
 * and friend-list loads. Their callbacks show or hide the friend-only rows and fill the shared
 * bean field. Row taps go through onClick, and switch toggles go through a single listener that
 * only reacts to user presses. A confirmed remark edit is sent to the server and then broadcast
 * through TUICore.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.profile.SelectionActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.app.ChatRevData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.LogUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;
import com.tencent.qcloud.tuicore.view.CommonMenuLayout;
import com.tencent.qcloud.tuicore.view.dialog.ConfirmDialog;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactService;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.presenter.FriendProfilePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles taps on the avatar, remark and report rows and the delete button itself; the three
 * switch rows go to checkedChangeListener instead.
 */
public class UserDetailSettingActivity extends BaseAcActivity implements View.OnClickListener {

    /**
     * Compared with the "from" extra: only an exact match gives the chat layout, and any other
     * value, including null, gives the delete-button layout.
     */
    public static final String FROM_CHAT = "chat";
    public static final String FROM_USER_HOME = "user_home";
    AppBackBar appBackBar;
    CommonMenuLayout cmlAvater;
    CommonMenuLayout cmlRemark;
    CommonMenuLayout cmlDnd;
    CommonMenuLayout cmlTop;
    CommonMenuLayout cmlBlack;
    CommonMenuLayout cmlReport;
    CommonButton btn_delete;

    private String chatId;
    private String chatName;
    private String from;
    private FriendProfilePresenter presenter;
    /**
     * Cached profile, recreated by loadUserProfile during onInit; modifyRemark reads its remark to
     * restore the row when an edit fails.
     */
    private ContactItemBean bean;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_detail_setting);
    }

    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);

        // Missing extras come back as null; a null chatId fails the instanceof check in initData,
        // so no data is loaded.
        chatId = getIntent().getStringExtra("chatId");
        chatName = getIntent().getStringExtra("chatName");
        from = getIntent().getStringExtra("from");

        initView();
        initData(chatId);
    }

    /**
     * Only a String argument has any effect; anything else, null included, leaves every switch and
     * row as initView set it.
     */
    private void initData(Object o) {
        if (o instanceof String) {
            chatId = (String) o;
            cmlTop.setVisibility(View.VISIBLE);
            cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
            // The flag is read with the same false argument and chatId that the do-not-disturb
            // listener writes with, and 1 means on, matching the 1/0 it stores.
            int dndFlag = ChatRevData.getDndFlag(false, chatId);
            cmlDnd.getSwitchRight().setChecked(dndFlag == 1);
            // Both loads are asynchronous and can finish in either order.
            loadUserProfile();
            loadUserInfo();
        }
    }

    private void initView() {
        // Created here because initData, which runs right after, already calls the presenter.
        presenter = new FriendProfilePresenter();

        appBackBar = findViewById(R.id.app_back_bar);
        cmlAvater = findViewById(R.id.cml_avater);
        cmlRemark = findViewById(R.id.cml_remark);
        cmlDnd = findViewById(R.id.cml_dnd);
        cmlTop = findViewById(R.id.cml_top);
        cmlBlack = findViewById(R.id.cml_black);
        cmlReport = findViewById(R.id.cml_report);
        btn_delete = findViewById(R.id.btn_delete);

        cmlAvater.setOnClickListener(this);
        cmlRemark.setOnClickListener(this);
        cmlReport.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        // One listener serves all three switches and tells them apart by comparing the view to
        // each row's switch.
        cmlDnd.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlTop.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlBlack.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);

        cmlBlack.setVisibility(View.VISIBLE);
        cmlReport.setVisibility(View.VISIBLE);

        // In the chat layout, the avatar row first shows chatName, and loadUserProfile replaces it
        // with the nickname once one arrives.
        if (FROM_CHAT.equals(from)) {
            btn_delete.setVisibility(View.GONE);
            cmlAvater.setVisibility(View.VISIBLE);
            cmlAvater.setTextContent(chatName);
        } else {
            btn_delete.setVisibility(View.VISIBLE);
            cmlAvater.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == cmlRemark) {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.profile_remark_edit));
            // The remark currently on screen becomes the initial text, and input is capped at 20
            // characters.
            bundle.putString("init_content", cmlRemark.getTvRightText().getText().toString());
            bundle.putInt("limit", 20);

            SelectionActivity.startTextSelection(TUIContactService.getAppContext(), bundle, new SelectionActivity.OnResultReturnListener() {
                @Override
                public void onReturn(Object text) {
                    // The new remark is shown before the server confirms it; modifyRemark's error
                    // path puts the cached remark back.
                    cmlRemark.setRightTextContent(text.toString());

                    text = TextUtils.isEmpty(text.toString()) ? "" : text;
                    modifyRemark(text.toString());
                }
            });

        } else if (view == cmlReport) {
            Bundle bundle = new Bundle();
            bundle.putString("id", chatId);
            bundle.putInt("fromType", 2);
            // The report screen is started by its registered name through TUICore with the user
            // id, not by class reference.
            TUICore.startActivity("ReportActivity", bundle);
        } else if (view == btn_delete) {
            // Deletion only runs after the user confirms; cancelling does nothing.
            ConfirmDialog dialog = new ConfirmDialog(this, true);
            dialog.show();
            dialog.setMessage("确认要删除该用户吗？");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    delete();
                }

                @Override
                public void onCancel() {
                }
            });
        } else if (view == cmlAvater) {
            Bundle bundle = new Bundle();
            bundle.putString("username", chatId);
            TUICore.startActivity("UserHomeActivity", bundle);
        }
    }

    /**
     * Removes the user from the friend list; on failure only the error text is toasted and the
     * screen stays open.
     */
    private void delete() {
        List identifiers = new ArrayList();
        identifiers.add(chatId);

        V2TIMManager.getFriendshipManager().deleteFromFriendList(identifiers, 1,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtil.toastShortMessage(desc);
                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                        // The raw list holds only chatId, so the loop runs once.
                        for (String identifier : (List<String>) identifiers) {
                            // The conversation id is "c2c_" followed by the user id, e.g.
                            // "c2c_1001" for user "1001", and is passed with chatId to both
                            // services.
                            String conversationId = "c2c_" + identifier;

                            Map<String, Object> param = new HashMap<>();
                            param.put("conversationId", conversationId);
                            param.put("chatId", identifier);
                            param.put("isGroupChat", false);

                            // 从会话列表页面删除指定用户会话
                            TUICore.callService("TUIConversationService", "deleteConversation", param);

                            // 退出与该用户的聊天
                            TUICore.callService("TUIChatService", "exitChat", param);
                        }
                        // The per-user results list is not read, so the screen closes whenever the
                        // call itself succeeds.
                        finish();
                    }
                });
    }


    /**
     * Fetches the whole friend list and scans it for chatId. On a match, the remark,
     * do-not-disturb and pin rows are shown and the method returns early. A null, empty or
     * non-matching list falls through and hides those rows and the delete button; for example,
     * three friends with none equal to chatId ends at the hiding block. An error is only logged.
     */
    private void loadUserInfo() {
        ContactItemBean bean = new ContactItemBean();
        bean.setId(chatId);
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.e("ac-->setting-->loadUserInfo-->onError:" + code + "--" + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                LogUtil.e("ac-->setting-->loadUserInfo-->onSuccess:" + v2TIMFriendInfos);
                if (v2TIMFriendInfos != null && v2TIMFriendInfos.size() > 0) {
                    for (V2TIMFriendInfo v2TIMFriendInfo : v2TIMFriendInfos) {
                        if (TextUtils.equals(v2TIMFriendInfo.getUserID(), chatId)) {
                            bean.setFriend(true);
                            bean.setRemark(v2TIMFriendInfo.getFriendRemark());
                            bean.setAvatarUrl(v2TIMFriendInfo.getUserProfile().getFaceUrl());

                            cmlRemark.setRightTextContent(v2TIMFriendInfo.getFriendRemark());
                            cmlRemark.setVisibility(View.VISIBLE);

                            cmlDnd.setVisibility(View.VISIBLE);

                            cmlTop.setVisibility(View.VISIBLE);
                            cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));

                            // The delete button stays hidden in the chat layout even for friends.
                            if (!FROM_CHAT.equals(from)) {
                                btn_delete.setVisibility(View.VISIBLE);
                            }

                            return;
                        }
                    }
                }

                bean.setFriend(false);
                cmlDnd.setVisibility(View.GONE);
                cmlRemark.setVisibility(View.GONE);
                cmlTop.setVisibility(View.GONE);
                btn_delete.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Resets the bean field to a non-friend entry for chatId, then starts two independent
     * requests: the presenter's profile load and the blacklist check.
     */
    private void loadUserProfile() {
        List<String> ids = new ArrayList<>();
        ids.add(chatId);

        bean = new ContactItemBean();
        bean.setFriend(false);
        bean.setId(chatId);

        // This setChecked is not a user press, so the switch listener ignores it and nothing is
        // sent back to the server.
        cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));

        presenter.loadFriendProfile(chatId, bean, new IUIKitCallback<ContactItemBean>() {
            @Override
            public void onSuccess(ContactItemBean data) {
                LogUtil.e("ac-->setting-->getFriendList0:" + data + "--" + chatId);
                bean.setFriend(data.isFriend());
                bean.setRemark(data.getRemark());
                bean.setAvatarUrl(data.getAvatarUrl());

                cmlRemark.setRightTextContent(data.getRemark());
                cmlRemark.setVisibility(View.VISIBLE);

                // A successful profile load always shows the remark row, and the delete button too
                // outside the chat layout.
                if (!FROM_CHAT.equals(from)) {
                    btn_delete.setVisibility(View.VISIBLE);
                }

                // An empty or null nickname keeps the chatName already shown.
                if (!StringUtils.isEmptyOrNull(data.getNickName())) {
                    cmlAvater.setTextContent(data.getNickName());
                }
                // The avatar image only loads when a URL is present; otherwise the row's icon is
                // left as it is.
                if (!StringUtils.isEmptyOrNull(data.getAvatarUrl())) {
                    GlideUtil.showCirAngleImage(data.getAvatarUrl(), cmlAvater.getIvRightSecondIcon());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e("ac-->setting-->getFriendList1:" + module + "--" + errCode + "--" + errMsg);
            }
        });

        List<String> userIds = new ArrayList<>();
        userIds.add(chatId);

        presenter.isBlackListed(chatId, new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // Setting the switch here does not open the blacklist dialog, because the listener
                // skips changes that are not presses.
                bean.setBlackList(data);
                cmlBlack.getSwitchRight().setChecked(data);
                LogUtil.e("ac-->setting-->黑名单0:" + data + "--" + chatId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                LogUtil.e("ac-->setting-->黑名单1:" + module + "--" + errCode + "--" + errMsg);
            }

        });

    }
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // Ignores programmatic changes, such as load results or the rollback on cancel, so
            // only real taps reach the server.
            if (!view.isPressed()) {
                return;
            }
            if (view == cmlDnd.getSwitchRight()) {     //免打扰
                if (presenter != null) {
                    List<String> identifiers = new ArrayList<>();
                    identifiers.add(chatId);
                    // Do-not-disturb is sent to the server through the presenter and also stored
                    // locally with ChatRevData; the local flag is written even when the presenter
                    // is null.
                    presenter.setC2CReceiveMessageOpt(identifiers, isChecked);
                }
                ChatRevData.setDndFlag(false, chatId, isChecked ? 1 : 0);
            } else if (view == cmlTop.getSwitchRight()) {//置顶
                if (presenter != null) {
                    presenter.setConversationTop(chatId, isChecked);
                }
            } else if (view == cmlBlack.getSwitchRight()) {//拉黑
                // Turning blacklist on needs confirmation; the dialog cannot be dismissed by back
                // or an outside tap, so the user must pick one of its two buttons.
                if (isChecked) {
                    ConfirmDialog dialog = new ConfirmDialog(UserDetailSettingActivity.this, true);
                    dialog.show();
                    dialog.setMessage("加入黑名单后，你将不再收到对方的消息");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Copies into an ArrayList so the presenter gets a modifiable list
                            // rather than the fixed-size view that Arrays.asList returns.
                            List<String> ids = new ArrayList<>(Arrays.asList(chatId));
                            presenter.addToBlackList(ids);
                        }

                        @Override
                        public void onCancel() {
                            // Reverts the switch after a cancel; because this is not a press, the
                            // guard at the top stops it from triggering a removal.
                            cmlBlack.getSwitchRight().setChecked(false);
                        }
                    });
                } else {
                    // Turning blacklist off is applied at once, without confirmation.
                    List<String> ids = new ArrayList<>(Arrays.asList(chatId));
                    presenter.deleteFromBlackList(ids);
                }
            }
        }
    };

    /**
     * Sends the remark to the presenter. On success it sets the row, updates the bean and notifies
     * eventFriendRemarkChanged so other screens can refresh. On failure it restores the bean's
     * remark, or an empty string if there is no bean, and toasts the message.
     */
    private void modifyRemark(final String txt) {
        presenter.modifyRemark(chatId, txt, new IUIKitCallback<String>() {
            @Override
            public void onSuccess(String  remarkText) {
                cmlRemark.setRightTextContent(txt);
                if (bean != null) {
                    bean.setRemark(txt);
                }
                Map<String, Object> friendInfoChange = new HashMap<>();
                friendInfoChange.put("friendId", chatId);
                friendInfoChange.put("friendRemark", txt);
                TUICore.notifyEvent("eventFriendInfoChanged", "eventFriendRemarkChanged", friendInfoChange);
            }

            @Override
            public void onError(String errorMessage, int errCode, String errMsg) {
                cmlRemark.setRightTextContent(bean != null ? bean.getRemark() : "");
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

}
