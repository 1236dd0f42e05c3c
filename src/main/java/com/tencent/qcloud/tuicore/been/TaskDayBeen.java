/*
 * Holds one day's task status as nine String values with plain accessors. Flags and counts alike
 * are text, so callers must compare or parse them and handle null, which each field holds until it
 * is set.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

public class TaskDayBeen implements Serializable {

    /**
     * Flags such as isSign, isRealAuth, isBind and isNewUser are Strings rather than booleans, so
     * a check must compare text values.
     */
    private String isSign;
    /**
     * Counts are text too, and Integer.parseInt throws NumberFormatException for null or
     * non-numeric values, including an empty string.
     */
    private String continuitySignNum;
    private String inviteUserNum;
    private String lookVideoNum;
    private String lookVideoMoreNum;
    private String isRealAuth;
    private String isBind;
    /**
     * Plain text with no default and no link to any other field, so it reads null until it is set.
     */
    private String signAward;
    private String isNewUser;


    public String getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getSignAward() {
        return signAward;
    }

    public void setSignAward(String signAward) {
        this.signAward = signAward;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsRealAuth() {
        return isRealAuth;
    }

    public void setIsRealAuth(String isRealAuth) {
        this.isRealAuth = isRealAuth;
    }

    public String getContinuitySignNum() {
        return continuitySignNum;
    }

    public void setContinuitySignNum(String continuitySignNum) {
        this.continuitySignNum = continuitySignNum;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getInviteUserNum() {
        return inviteUserNum;
    }

    public void setInviteUserNum(String inviteUserNum) {
        this.inviteUserNum = inviteUserNum;
    }

    public String getLookVideoNum() {
        return lookVideoNum;
    }

    public void setLookVideoNum(String lookVideoNum) {
        this.lookVideoNum = lookVideoNum;
    }

    public String getLookVideoMoreNum() {
        return lookVideoMoreNum;
    }

    public void setLookVideoMoreNum(String lookVideoMoreNum) {
        this.lookVideoMoreNum = lookVideoMoreNum;
    }
}
