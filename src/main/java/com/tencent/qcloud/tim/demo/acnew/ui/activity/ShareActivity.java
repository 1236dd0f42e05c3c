/*
 * Builds the invitation page from the signed-in user and the app config: onInit fills avatar,
 * nickname, invite code and the per-friend coin reward, then asks the server how many friends were
 * invited. The share button hands a plain-text message with the code, plus the download link when
 * one is configured, to the system chooser; the copy button copies the username. inviteNum is the
 * only state shared between the request callback and the click handler.
 */
package com.tencent.qcloud.tim.demo.acnew.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tuicore.app.AppConfigData;
import com.tencent.qcloud.tuicore.base.BaseAcActivity;
import com.tencent.qcloud.tuicore.been.AppConfigBeen;
import com.tencent.qcloud.tuicore.been.TaskDayBeen;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.contstant.ApiConstant;
import com.tencent.qcloud.tuicore.httpnew.OkUtil;
import com.tencent.qcloud.tuicore.httpnew.ResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.JsonCallback;
import com.tencent.qcloud.tuicore.util.BokeUtil;
import com.tencent.qcloud.tuicore.util.GlideUtil;
import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuicore.view.AppBackBar;
import com.tencent.qcloud.tuicore.view.CommonButton;

import java.util.HashMap;
import java.util.Map;

/**
 * The invitation page. The invite code is the user's own username (an invited user's inviteCode
 * is the inviter's username); the reward per registered friend comes from the app config
 * (INVITE_USER_REGEDIT_AWARD, "label:value") and the share link from H5_APP_DOWNLOAD. The number
 * of friends invited comes from the welfare centre's task state and goes on to
 * ShareUserListActivity as the long extra "num".
 */
public class ShareActivity extends BaseAcActivity {
    ImageView ivBg;
    TextView tvShareHint;
    TextView tvMoney;
    TextView tvUnit;
    LinearLayout llMoney;
    TextView tvShareCode;
    CommonButton btnCopy;
    LinearLayout llShareCode;
    ImageView ivShare;
    ImageView ivAvatar;
    TextView tvName;
    TextView tvContent1;
    TextView tvCoin;
    TextView tvContent2;
    Button btnLook;
    AppBackBar appBackBar;
    FrameLayout container;

    /**
     * Starts at 0 and changes only when the invite count request succeeds and parses; until then
     * the list page receives 0.
     */
    private long inviteNum;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_share);
    }

    @Override
    protected void onInit() {
        setStateImg(appBackBar);
        UserInfo userInfo = UserInfo.getInstance();
        GlideUtil.showCirImage(userInfo.getAvatar(), ivAvatar);
        tvName.setText(userInfo.getNickname());
        tvShareCode.setText(userInfo.getUsername());
        // The same reward string feeds both the headline amount and the sentence below it, so the
        // two always match.
        String coin = getAward();
        tvShareHint.setText("邀请好友注册，每位可得");
        tvMoney.setText(coin);
        tvContent1.setText("好友注册时填写邀请码，你可获得");
        tvCoin.setText(coin);
        tvContent2.setText("金币");
        queryInviteNum();
    }

    private String getAward() {
        AppConfigBeen config = AppConfigData.getConfig();
        String award = config == null ? null : BokeUtil.valueAfterLabel(config.getINVITE_USER_REGEDIT_AWARD());
        // Falls back to "0" when the config is not loaded yet or the labelled value is null or
        // empty, so the page never shows a blank amount.
        return StringUtils.isEmptyOrNull(award) ? "0" : award;
    }

    private String getShareText() {
        AppConfigBeen config = AppConfigData.getConfig();
        String link = config == null ? null : config.getH5_APP_DOWNLOAD();
        String text = "我在用博客众聊，注册时填写我的邀请码 " + UserInfo.getInstance().getUsername() + " 一起领金币";
        // With no download link configured the message is the sentence alone; otherwise the link
        // follows on its own line.
        return StringUtils.isEmptyOrNull(link) ? text : text + "\n" + link;
    }

    /**
     * 已邀请人数
     */
    private void queryInviteNum() {
        String url = ApiConstant.getApi() + "asset/welfareCenter/daysTask";
        Map<String, String> param = new HashMap<>();
        param.put("userName", UserInfo.getInstance().getUsername());
        OkUtil.getRequets(url, "邀请人数", param, new JsonCallback<ResponseBean<TaskDayBeen>>() {
            @Override
            public void onSuccess(Response<ResponseBean<TaskDayBeen>> response) {
                try {
                    // A count like "12" becomes 12; a null body or data, or a non-numeric string,
                    // throws inside the try and leaves inviteNum unchanged.
                    inviteNum = Long.parseLong(response.body().getData().getInviteUserNum());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view's id; ids other than the three listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_copy:
                StringUtils.copy(UserInfo.getInstance().getUsername(), this);
                ToastUtil.toastShortMessage("复制成功");
                break;
            case R.id.iv_share:
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, getShareText());
                // createChooser makes the system show the app picker each time rather than reusing
                // a default share target.
                startActivity(Intent.createChooser(send, "分享给好友"));
                break;
            case R.id.btn_look:
                Intent intent = new Intent(this, ShareUserListActivity.class);
                // Passed as a long, so the receiving page must read "num" with a long getter.
                intent.putExtra("num", inviteNum);
                startActivity(intent);
                break;
        }
    }
}
