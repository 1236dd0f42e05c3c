/*
 * Picks the name to show for a message sender by falling back through the name fields of a
 * MessageInfo.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import com.tencent.qcloud.tuicore.util.StringUtils;
import com.tencent.qcloud.tuikit.tuichat.bean.MessageInfo;

public class BokeChatUtil {
    /**
     * Returns the first non-empty value among friend remark, group name card, name card, nickname
     * and sender id, or an empty string when all are empty or null. For example, with no remark
     * and a group card "A" it returns "A". Being static synchronized, concurrent calls run one at
     * a time.
     */
    public synchronized static String getShowName(MessageInfo info) {
        if (!StringUtils.isEmptyOrNull(info.getFriendRemark())) {
            return info.getFriendRemark();
        } else if (!StringUtils.isEmptyOrNull(info.getGroupNameCard())) {
            return info.getGroupNameCard();
        } else if (!StringUtils.isEmptyOrNull(info.getNameCard())) {
            return info.getNameCard();
        } else if (!StringUtils.isEmptyOrNull(info.getNickName())) {
            return info.getNickName();
        } else if (!StringUtils.isEmptyOrNull(info.getFromUser())) {
            return info.getFromUser();
        } else {
            return "";
        }
    }
}
