/*
 * Stores an integer flag for each conversation, with groups and single users keyed apart.
 * setDndFlag writes the value both to an in-memory string map and to SPAcUtils int storage under
 * the same prefixed key. getDndFlag reads the map first and falls back to storage.
 */
package com.tencent.qcloud.tuicore.app;

import com.tencent.qcloud.tuicore.base.BaseApplication;
import com.tencent.qcloud.tuicore.util.SPAcUtils;
import com.tencent.qcloud.tuicore.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class ChatRevData {

    public static final String GROUP_MSG_REV = "group_msg_rev_";
    public static final String USER_MSG_REV = "user_msg_rev_";
    /**
     * Holds values as decimal strings under the same keys as storage. Only setDndFlag fills it, so
     * after a process restart every read comes from SPAcUtils.
     */
    private static Map<String,String> dataMap = new HashMap<>();

    /**
     * 设置接收
     *
     */
    public static void setDndFlag(boolean isGroup, String id, int rev) {

        String key = null;
        // The prefix keeps groups and users with the same id apart; for example, id 42 gives
        // group_msg_rev_42 or user_msg_rev_42.
        if (isGroup) {
            key = GROUP_MSG_REV + id;
        } else {
            key = USER_MSG_REV + id;
        }
        dataMap.put(key, rev + "");
        SPAcUtils.putInt(BaseApplication.instance(), key, rev);
    }

    /**
     * 获取接收
     *
     */
    public static int getDndFlag(boolean isGroup, String id) {

        String key = null;
        if (isGroup) {
            key = GROUP_MSG_REV + id;
        } else {
            key = USER_MSG_REV + id;
        }

        String json = dataMap.get(key);
        if (StringUtils.isEmptyOrNull(json)) {
            int rev =  SPAcUtils.getInt(BaseApplication.instance(), key);
            json = rev + "";
        }

        // Any text that StringUtils.isNumeric rejects yields 0 instead of an exception from
        // parseInt.
        if (StringUtils.isNumeric(json)) {
            return Integer.parseInt(json);
        } else{
            return 0;
        }


    }




}
