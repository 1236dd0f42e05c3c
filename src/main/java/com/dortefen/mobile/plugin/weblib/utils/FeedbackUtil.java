/*
 * Remembers, for each user and web app, whether the score prompt has already been shown, stored as
 * a boolean in the webapp_feedback shared preferences.
 */
package com.dortefen.mobile.plugin.weblib.utils;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.dortefen.mobile.base.common.utils.SpHelper;

public class FeedbackUtil {

    private static final String FEEDBACK_APP_SUFFIX = "_isScoreDirectorViewShowed";
    private static final String FEEDBACK_SP_NAME = "webapp_feedback";

    public static boolean hasFeedbackPopShow(String userId, String appId) {
        boolean isHasShowed = false;
        try {
            // For user "u1" and app "a2" the key is "u1_a2_isScoreDirectorViewShowed"; an unset
            // key or any exception yields false.
            isHasShowed = SpHelper.getInstance(BaseApplication
                    .instance()).getSP(FEEDBACK_SP_NAME, 0)
                    .getBoolean(userId + "_" + appId + FEEDBACK_APP_SUFFIX, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isHasShowed;
    }

    public static void saveFeedbackPopShow(String userId, String appId) {
        try {
            SpHelper.getInstance(BaseApplication.instance()).put(FEEDBACK_SP_NAME, 0, userId + "_" + appId + FEEDBACK_APP_SUFFIX, true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
