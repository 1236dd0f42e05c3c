/*
 * Turns IM error codes into Chinese messages for the user. Four known codes get fixed text; code
 * 10007 further depends on the description. Any other code gets a string with the raw code and
 * description.
 */
package com.tencent.qcloud.tuicore.util;

import android.text.TextUtils;

/**
 * 博客众聊IM code 工具类
 */
public class BokeImCodeUtil {
    /**
     * 不能移除该用户
     */
    public static final int CODE_GROUP_DELETE_USER = 10004;
    /**
     * 该群已禁止申请加入
     */
    public static final int CODE_ADD_GROUP_BAN = 10007;
    /**
     * 您已是群成员，无需申请入群
     */
    public static final int CODE_ADD_GROUP_ALREADY = 10013;
    /**
     * 群主或管理员已设置全体禁言
     */
    public static final int CODE_GROUP_FORBIDDEN_SPEAK = 10017;
    /**
     * 返回错误码对应的中文提示
     */
    public static String getCodeStr(int code, String descStr) {
        String str;
        switch (code) {
            case CODE_GROUP_FORBIDDEN_SPEAK:
                str = "群主或管理员已设置全体禁言";
                break;
            case CODE_ADD_GROUP_ALREADY:
                str = "您已是群成员，无需申请入群";
                break;
            // Only the exact English description gets the specific message. Any other description,
            // null included, gets a permission message with the description appended.
            case CODE_ADD_GROUP_BAN:
                if (TextUtils.equals(descStr, "this group has been forbidden to apply")) {
                    str = "该群已禁止申请加入";
                } else {
                    str = "操作权限不足" + descStr;
                }
                break;
            case CODE_GROUP_DELETE_USER:
                str = "不能移除该用户";
                break;
            default:
                // Fallback format: code 123 with desc "timeout" gives "code = 123, desc =
                // timeout".
                str = "code = " + code + ", desc = " + descStr;
                break;
        }
        return str;
    }
}
