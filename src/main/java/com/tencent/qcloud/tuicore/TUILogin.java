package com.tencent.qcloud.tuicore;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.been.UserInfo;

/** The signed-in user as the IM layer knows it: its id, face and nick name; logout. */
public class TUILogin {

    /** The IM user id, or null when nobody is logged in to IM. */
    public static String getUserId() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    public static String getFaceUrl() {
        return UserInfo.getInstance().getAvatar();
    }

    public static String getNickName() {
        return UserInfo.getInstance().getNickname();
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }
}
