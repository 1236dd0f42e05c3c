/*
 * Shows and edits the logged-in user's profile: the nickname and the real-name verification
 * status. onCreate sets up two index-aligned lists for friend-request allow types. It then asks
 * the IM SDK for the login user's full profile, and setUserInfo caches those fields. Editing the
 * nickname writes every cached field back to IM through updateProfile, and also sends the username
 * and nickname to the app server through updateNickName. Both calls run asynchronously and nothing
 * waits for them. The verification state is re-read in onResume, and the tap handler branches on
 * that cached value.
 */
package com.tencent.qcloud.tim.demo.king.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.demo.R;
import com.tencent.qcloud.tim.demo.net.ParamsArrayList;
import com.tencent.qcloud.tim.demo.net.callback.IRequestUICallBack;
import com.tencent.qcloud.tim.demo.profile.SelectionActivity;
import com.tencent.qcloud.tim.demo.request.NetCenter;
import com.tencent.qcloud.tim.demo.utils.DemoLog;
import com.tencent.qcloud.tuicore.been.UserInfo;
import com.tencent.qcloud.tuicore.component.LineControllerView;
import com.tencent.qcloud.tuicore.component.TitleBarLayout;
import com.tencent.qcloud.tuicore.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuicore.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoActivity  extends BaseLightActivity {

    private static final String TAG = InfoActivity.class.getSimpleName();

    /**
     * mJoinTypeTextList and mJoinTypeIdList are parallel: mJoinTypeIndex picks a label from one
     * and the IM allow-type ID from the other.
     */
    private ArrayList<String> mJoinTypeTextList = new ArrayList<>(); // 好友申请
    private ArrayList<Integer> mJoinTypeIdList = new ArrayList<>(); // 好友申请
    private String mIconUrl;
    private String mBirthday;
    private String mSignature;
    /**
     * The default index 2 maps to ID 1 through mJoinTypeIdList. It is only sent once
     * mProfileLoaded is true, and by then setUserInfo has usually replaced it.
     */
    private int mJoinTypeIndex = 2;
    /**
     * Set at the end of setUserInfo. updateProfile sends the signature and allow type only when
     * this is true.
     */
    private boolean mProfileLoaded;
    LineControllerView nikename;
    String mNickName;
    String mUserName;
    private String state;
    private LineControllerView verified;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        setStateBgColor(R.color.white, true);
        TitleBarLayout loginTitle = findViewById(R.id.edit_title_bar);
        loginTitle.setBackgroundResource(R.color.white);
        loginTitle.setTitle("个人资料", ITitleBarLayout.Position.MIDDLE);
        loginTitle.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginTitle.getRightIcon().setVisibility(View.GONE);
        loginTitle.setLeftIcon(R.mipmap.ac_ic_back_black);
        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_allow_any));
        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_deny_any));
        mJoinTypeTextList.add(getResources().getString(R.string.allow_type_need_confirm));

        // The IDs are not in list order: index 0 (allow any) gives 0, index 1 (deny any) gives 2,
        // and index 2 (need confirm) gives 1.
        mJoinTypeIdList.add(0);
        mJoinTypeIdList.add(2);
        mJoinTypeIdList.add(1);

        // getUsersInfo answers asynchronously. Until it does, mUserName is still null, so a
        // nickname edit made before then sends a null username to the server.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        List<String> uidList = new ArrayList<>();
        uidList.add(loginUser);
        V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // One user ID was requested, so the first entry is that user. On error only
                // mUserName is filled in, from the login user.
                V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                setUserInfo(v2TIMUserFullInfo);
            }

            @Override
            public void onError(int code, String desc) {
                DemoLog.e(TAG, "getUsersInfo err code = " + code + ", desc = " + desc);
                mUserName = loginUser;
            }
        });

        nikename = this.findViewById(R.id.nike_name);
        verified = this.findViewById(R.id.verified);
        // The text editor screen gets a title and a limit of 20 through the bundle, and the
        // entered text comes back through onReturn.
        nikename.setOnClickListener((View view) -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.modify_nick_name));
            bundle.putInt("limit", 20);
            SelectionActivity.startTextSelection(InfoActivity.this, bundle, new SelectionActivity.OnResultReturnListener() {

                @Override
                public void onReturn(Object text) {
                    // The returned object is converted with toString(), so it must be non-null.
                    mNickName = text.toString();
                    nikename.setContent(mNickName);
                    // updateProfile writes every cached field back to IM. Before setUserInfo has
                    // run, the birthday, signature and allow type are skipped.
                    updateProfile();
                    // The server update runs independently of the IM update above. Neither waits
                    // for the other, and the server's result is ignored.
                    updateNickName(mUserName, mNickName);
                }
            });
        });


        verified.setOnClickListener((View view) -> {
            // A null or empty state, or any value other than "1", opens the verification page.
            // Only "1" shows the already-verified toast.
            if (TextUtils.isEmpty(state)) {
                // 跳转页面
                toVerifiedPage();
                return;
            }

            if (!state.equals("1")) {
                // 跳转页面
                toVerifiedPage();
            } else if (state.equals("1")) {
                ToastUtil.toastShortMessage("你已经实名认证无需再次认证");
            }
        });


    }

    private void toVerifiedPage() {
        startActivity(new Intent(this, VerifiedActivity.class));
    }


    /**
     * Copies the IM profile into the cached fields and shows the nickname. After this runs,
     * updateProfile can send a complete profile.
     */
    private void setUserInfo(V2TIMUserFullInfo info) {

        mIconUrl = info.getFaceUrl();
        mNickName = info.getNickName();
        nikename.setContent(mNickName);
        // The birthday is a number such as 19900215. Values with fewer than 8 digits, e.g. 0, are
        // formatted from 19700101 but not kept as the birthday. Dashes go in at 4, then at 7
        // because the first insert shifted the text, giving "1990-02-15".
        String nowBirthday = String.valueOf(info.getBirthday());

        if (TextUtils.isEmpty(nowBirthday) || nowBirthday.length() < 8) {
            nowBirthday = "19700101";
        }
        final StringBuilder nowBirthdayString = new StringBuilder(nowBirthday);
        nowBirthdayString.insert(4, "-");
        nowBirthdayString.insert(7, "-");

        mBirthday = String.valueOf(info.getBirthday()).length() < 8 ? "" : nowBirthdayString.toString();
        mUserName = info.getUserID();
        mSignature = info.getSelfSignature();

        // This reverses the ID list: allow type 0 gives index 0, 2 gives 1, and 1 gives 2. Any
        // other value keeps the previous index.
        int allowType = info.getAllowType();
        if (allowType == 0) {
            mJoinTypeIndex = 0;
        } else if (allowType == 2) {
            mJoinTypeIndex = 1;
        } else if (allowType == 1) {
            mJoinTypeIndex = 2;
        }
        mProfileLoaded = true;
    }

    /**
     * Posts the username and nickname to the app server under the request name "update_nickname".
     * Both UI callbacks are empty, so the outcome is never shown to the user.
     */
    final void updateNickName(String username, String nickName) {
        ParamsArrayList map = new ParamsArrayList();
        map.addString("username", username);
        map.addString("nickname", nickName);
        NetCenter.getInstance().updateNickName("update_nickname", "InfoActivity", map, new IRequestUICallBack() {

            @Override
            public void onUIThreadSuccess(String name, Object obj, HashMap map) {

            }

            @Override
            public void onUIThreadFail(String name, String code, String message, HashMap map) {

            }

        });
    }


    /**
     * Builds a fresh V2TIMUserFullInfo holding only the fields to send. The face URL is sent and
     * copied into the UserInfo singleton only when it is non-empty.
     */
    final void updateProfile() {
        Map<String, String[]> faceMap = new HashMap<>();
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        if (!TextUtils.isEmpty(mIconUrl)) {
            info.setFaceUrl(mIconUrl);
            UserInfo.getInstance().setAvatar(mIconUrl);
        }

        info.setNickname(mNickName);
        String birthday = TextUtils.isEmpty(mBirthday) ? "" : mBirthday;
        // Example: a cached birthday of "1990-02-15" loses its dashes to become "19900215", which
        // is parsed to 19900215L. An empty birthday stays empty and is not set.
        String newBirthday = birthday.replace("-", "");
        // Birthday is unknown until the profile has been loaded
        if (!TextUtils.isEmpty(newBirthday)) {
            info.setBirthday(Long.valueOf(newBirthday));
        }
        if (mProfileLoaded) {
            info.setSelfSignature(mSignature);
            info.setAllowType(mJoinTypeIdList.get(mJoinTypeIndex));
        }


        // The result of setSelfInfo is only logged, and the UI does not change either way.
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                DemoLog.i(TAG, "modifySelfProfile success");
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                DemoLog.e(TAG, "modifySelfProfile err code = " + errorCode + ", desc = " + errorMessage);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取实名认证的状态
        state = UserInfo.getInstance().getState();
        if (TextUtils.isEmpty(state)) {
            verified.setContent("未实名");
            return;
        }

        if (!state.equals("1")) {
            verified.setContent("未实名");
        } else if (state.equals("1")) {
            verified.setContent("已实名");
        }
    }
}
