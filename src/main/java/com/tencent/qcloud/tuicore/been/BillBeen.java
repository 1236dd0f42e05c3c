/*
 * Read-only holder of one asset change row. Every field, the amount included, is a string. Only
 * getters exist, so the values come from deserialization. Being Serializable lets a row travel
 * inside an Intent or Bundle.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** One row of an asset change log (asset/assetUserChangeLog/list). */
public class BillBeen implements Serializable {
    private String changeType_dictText;
    private String createTime;
    /** "1" spent (shown black), "2" received (shown red). */
    private String moneyType;
    private String changeMoney;
    private String assetUnit;
    private String userAvatar;
    private String userNick;

    public String getChangeType_dictText() {
        return changeType_dictText;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public String getChangeMoney() {
        return changeMoney;
    }

    public String getAssetUnit() {
        return assetUnit;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNick() {
        return userNick;
    }
}
