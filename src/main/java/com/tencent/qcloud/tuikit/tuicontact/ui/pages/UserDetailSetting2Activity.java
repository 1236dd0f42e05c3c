/*
 * Settings screen for a single one-to-one contact, identified by the "chatId" intent extra. onInit
 * binds the menu rows and the presenter, then loadUserProfile fills the remark, do-not-disturb,
 * pin and blacklist rows through asynchronous presenter callbacks. The remark row opens a text
 * editor whose result is saved through modifyRemark, the report row opens ReportActivity, and the
 * delete button removes the friend and tears down its conversation and chat. Switch changes reach
 * the presenter only when the user pressed the switch, so setChecked calls made while loading are
 * not sent back as updates.
 */
package com.tencent.qcloud.tuikit.tuicontact.ui.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.profile.SelectionActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuicore.util.LogUtil;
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

public class UserDetailSetting2Activity extends BaseAcActivity implements View.OnClickListener {

    AppBackBar appBackBar;
    CommonMenuLayout cmlRemark;
    CommonMenuLayout cmlDnd;
    CommonMenuLayout cmlTop;
    CommonMenuLayout cmlBlack;
    CommonMenuLayout cmlReport;
    /**
     * Peer user id from the intent; every presenter and SDK call in this class targets it.
     */
    private String chatId;

    CommonButton btn_delete;
    private FriendProfilePresenter presenter;
    /**
     * Created in loadUserProfile; modifyRemark's callbacks update its remark on success and read
     * it back to restore the row on failure.
     */
    private ContactItemBean bean;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_user_detail_setting);
    }


    @Override
    protected void onInit() {
        setStateBgColor(R.color.theme_grey_bg, true);
        chatId = getIntent().getStringExtra("chatId");
        // initView must run first, because initData uses the presenter and the cml rows that
        // initView assigns.
        initView();
        initData(chatId);


    }

    private void initData(Object data) {
        // Only a String triggers loading; a missing extra arrives as null, fails instanceof, and
        // leaves the pin row untouched and nothing loaded.
        if (data instanceof String) {
            chatId = (String) data;
            cmlTop.setVisibility(View.VISIBLE);
            cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
            loadUserProfile();
        }
    }

    /**
     * Creates the presenter and binds the rows; the remark row, report row and delete button share
     * onClick, while the three switches share checkedChangeListener.
     */
    private void initView() {
        presenter = new FriendProfilePresenter();
        appBackBar = findViewById(R.id.app_back_bar);
        cmlRemark = findViewById(R.id.cml_remark);
        cmlDnd = findViewById(R.id.cml_dnd);
        cmlTop = findViewById(R.id.cml_top);
        cmlBlack = findViewById(R.id.cml_black);
        cmlReport = findViewById(R.id.cml_report);
        btn_delete = findViewById(R.id.btn_delete);
        cmlRemark.setOnClickListener(this);
        cmlReport.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        cmlDnd.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlTop.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
        cmlBlack.getSwitchRight().setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // Dispatches by view identity against the bound fields.
        if (v == cmlRemark) {
            bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.profile_remark_edit));
            bundle.putString("init_content", cmlRemark.getTvRightText().getText().toString());
            bundle.putInt("limit", 20);
            SelectionActivity.startTextSelection(TUIContactService.getAppContext(), bundle, new SelectionActivity.OnResultReturnListener() {

                @Override
                public void onReturn(Object text) {
                    // The row shows the returned text at once; modifyRemark then saves it and puts
                    // back the previous remark if saving fails.
                    cmlRemark.setRightTextContent(text.toString());
                    text = TextUtils.isEmpty(text.toString()) ? "" : text;
                    modifyRemark(text.toString());
                }
            });
        } else if (v == cmlReport) {
            bundle = new Bundle();
            // Opens ReportActivity through TUICore by name, passing the chat id.
            bundle.putString("id", chatId);
            bundle.putInt("fromType", 2);
            TUICore.startActivity("ReportActivity", bundle);
        } else if (v == btn_delete) {
            // The same single-id list is used for the SDK call and later iterated in onSuccess.
            final List<String> identifiers = new ArrayList<>();
            identifiers.add(chatId);

            V2TIMManager.getFriendshipManager().deleteFromFriendList(identifiers,
                    1, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMFriendOperationResult> v2TIMFriendOperationResults) {
                            for (String id : identifiers) {
                                // Builds the conversation id as "c2c_" plus the user id, e.g. user
                                // "abc" gives "c2c_abc"; the same param map goes to both the
                                // conversation and chat services.
                                String conversationId = "c2c_" + id;
                                HashMap<String, Object> param = new HashMap<>();
                                param.put("conversationId", conversationId);
                                param.put("chatId", id);
                                param.put("isGroupChat", false);
                                TUICore.callService("TUIConversationService",
                                        "deleteConversation",
                                        param);
                                TUICore.callService("TUIChatService",
                                        "exitChat",
                                        param);
                            }
                            // The page closes only after a successful delete; on error it stays
                            // open and shows the SDK description.
                            UserDetailSetting2Activity.this.finish();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastShortMessage(desc);
                        }
                    });
        }
    }

    // 加载成员信息
    private void loadUserProfile() {
        List<String> users = new ArrayList<>();
        users.add(chatId);
        // The bean starts as a non-friend and is marked as a friend only when loadFriendProfile
        // succeeds.
        bean = new ContactItemBean();
        bean.setFriend(false);

        cmlTop.getSwitchRight().setChecked(presenter.isTopConversation(chatId));
        // Three independent asynchronous requests follow; their callbacks may arrive in any order
        // and each touches only its own rows.
        presenter.loadFriendProfile(chatId, bean, new IUIKitCallback<ContactItemBean>() {
            @Override
            public void onSuccess(ContactItemBean data) {
                LogUtil.e("ac-->getFriendList:" + data);
                bean.setFriend(true);
                bean.setRemark(data.getRemark());
                bean.setAvatarUrl(data.getAvatarUrl());
                bean.setId(data.getId());
                cmlRemark.setRightTextContent(data.getRemark());
                // The remark row and delete button are made visible only on this success path.
                cmlRemark.setVisibility(View.VISIBLE);
                btn_delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
        List<String> userList = new ArrayList<>();
        userList.add(chatId);
        presenter.getC2CReceiveMessageOpt(userList, new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean info) {
                // A programmatic setChecked leaves the switch unpressed, so checkedChangeListener
                // ignores it and no update is sent back; on error the switch falls back to off.
                cmlDnd.getSwitchRight().setChecked(info);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                cmlDnd.getSwitchRight().setChecked(false);
            }
        });
        presenter.isBlackListed(chatId, new IUIKitCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                bean.setBlackList(true);
                cmlBlack.getSwitchRight().setChecked(true);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    /**
     * Saves the remark through the presenter; on success it updates bean and the row and
     * broadcasts eventFriendRemarkChanged with friendId and friendRemark so other modules can
     * refresh, and on failure it restores the row from bean's last saved remark and toasts the
     * error.
     */
    private void modifyRemark(final String content) {
        presenter.modifyRemark(chatId, content, new IUIKitCallback<String>() {
            @Override
            public void onSuccess(String data) {
                bean.setRemark(content);
                cmlRemark.setRightTextContent(content);
                Map<String, Object> param = new HashMap<>();
                param.put("friendId", chatId);
                param.put("friendRemark", content);
                TUICore.notifyEvent("eventFriendInfoChanged",
                        "eventFriendRemarkChanged", param);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                cmlRemark.setRightTextContent(bean.getRemark());
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }


    /**
     * Shared handler for the do-not-disturb, pin and blacklist switches, told apart by comparing
     * buttonView with each row's switch.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Skips changes not caused by a user touch, such as the setChecked calls made while
            // loading the profile.
            if (!buttonView.isPressed()) {
                return;
            }
            if (buttonView == cmlDnd.getSwitchRight()) {
                if (presenter != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add(chatId);
                    // The new switch state is passed straight to the presenter; no result is
                    // handled here.
                    presenter.setC2CReceiveMessageOpt(strings, isChecked);
                }
            } else if (buttonView == cmlTop.getSwitchRight()) {
                if (presenter != null) {
                    presenter.setConversationTop(chatId, isChecked);
                }
            } else if (buttonView == cmlBlack.getSwitchRight()) {
                // Turning the blacklist on asks first in a dialog that cannot be dismissed by back
                // or outside touch; cancelling sets the switch back to off, while turning it off
                // removes the user from the blacklist without asking.
                if (isChecked) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(UserDetailSetting2Activity.this, true);
                    confirmDialog.show();
                    confirmDialog.setMessage("加入黑名单后，你将不再收到对方的消息");
                    confirmDialog.setCancelable(false);
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {
                            List<String> ids = new ArrayList<>(Arrays.asList(chatId));
                            // The user is added to the blacklist only after the dialog is
                            // confirmed.
                            presenter.addToBlackList(ids);
                        }

                        @Override
                        public void onCancel() {
                            cmlBlack.getSwitchRight().setChecked(false);
                        }
                    });
                } else {
                    List<String> ids = new ArrayList<>(Arrays.asList(chatId));
                    presenter.deleteFromBlackList(ids);
                }
            }

        }
    };
}
