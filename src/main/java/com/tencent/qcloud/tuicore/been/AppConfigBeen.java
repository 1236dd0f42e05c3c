/*
 * Holds the application's configuration as a flat set of String values, each exposed through a
 * getter and setter that only read or assign, with no validation or conversion. Every value,
 * including ones that look like counts or amounts, is stored as text, so code that needs a number
 * must parse it and handle null or non-numeric text itself. Three count fields start with preset
 * text and keep it until a setter or a deserializer replaces it, and every other field stays null
 * until assigned. The class is Serializable, and its whole state is Strings.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/**
 * 当前应用的参数配置
 */
public class AppConfigBeen implements Serializable {
    /**
     * The H5_ fields are reachable only through their matching accessors, and each getter returns
     * whatever text was last stored, or null if nothing was.
     */
    private String H5_APP_DOWNLOAD;
    private String H5_YONGHUXIEYI;
    private String H5_YINSITIAOKUAN;
    private String H5_FULIZHONGXINGUIZE;
    private String H5_GUANYUBOKE;
    private String H5_QIANBAOGUIZE;
    /**
     * These four values have no default, so their getters return null until something assigns
     * them.
     */
    private String SINGLE_CHAT_REMIND;
    private String GROUP_CHAT_REMIND;
    private String GET_MONEY_NOTICE;
    private String CAN_GET_MONEY_AMOUNT;
    /**
     * The three _NUM fields here are the only fields with initial values. A caller parsing them
     * gets 3, 10 and 30 when nothing has overwritten them, while every other field starts as null.
     * Setting one of them to null stores null; it does not restore the preset.
     */
    private String INVITE_USER_REGEDIT_AWARD_NUM = "3";
    private String LOOK_VIDEO_AWARD_NUM = "10";
    private String LOOK_VIDEO_MORE_AWARD_NUM = "30";
    /**
     * INVITE_USER_REGEDIT_AWARD, LOOK_VIDEO_AWARD and LOOK_VIDEO_MORE_AWARD share a name stem with
     * a _NUM field, but each pair is two separate fields, and setting one leaves the other
     * unchanged.
     */
    private String INVITE_USER_REGEDIT_AWARD;
    private String BIND_INVITE_CODE_AWARD;//绑定邀请码奖励
    private String REAL_AUTH_AWARD;//实名认证奖励
    private String CONSECUTIVE_SIGN_DAY_AWARD;//连续N天签到奖励
    private String FOCUS_USER_AWARD;//关注用户奖励
    private String LOOK_VIDEO_AWARD;//观看N条视频奖励
    private String LOOK_VIDEO_MORE_AWARD;//观看M条视频奖励
    /**
     * Plain text with no default, and nothing in this class interprets it.
     */
    private String HORSE_RACE_LAMP_PARAM_CHANGE_TYPE;

    /**
     * Unlike the other fields, this one has a lower-case name, and its accessors keep that exact
     * spelling, so any code that maps keys to fields or accessors by name must use
     * pyq_background_image.
     */
    private String pyq_background_image;//朋友圈入口背景

    public String getPyq_background_image() {
        return pyq_background_image;
    }

    public void setPyq_background_image(String pyq_background_image) {
        this.pyq_background_image = pyq_background_image;
    }

    public String getH5_APP_DOWNLOAD() {
        return H5_APP_DOWNLOAD;
    }

    /**
     * Setter parameters are lower-case copies of the field names, and each setter only assigns, so
     * null or empty text is stored unchanged.
     */
    public void setH5_APP_DOWNLOAD(String h5_app_download) {
        this.H5_APP_DOWNLOAD = h5_app_download;
    }

    public String getH5_YONGHUXIEYI() {
        return H5_YONGHUXIEYI;
    }

    public void setH5_YONGHUXIEYI(String h5_yonghuxieyi) {
        this.H5_YONGHUXIEYI = h5_yonghuxieyi;
    }

    public String getH5_YINSITIAOKUAN() {
        return H5_YINSITIAOKUAN;
    }

    public void setH5_YINSITIAOKUAN(String h5_yinsitiaokuan) {
        this.H5_YINSITIAOKUAN = h5_yinsitiaokuan;
    }

    public String getH5_FULIZHONGXINGUIZE() {
        return H5_FULIZHONGXINGUIZE;
    }

    public void setH5_FULIZHONGXINGUIZE(String h5_fulizhongxinguize) {
        this.H5_FULIZHONGXINGUIZE = h5_fulizhongxinguize;
    }

    public String getH5_GUANYUBOKE() {
        return H5_GUANYUBOKE;
    }

    public void setH5_GUANYUBOKE(String h5_guanyuboke) {
        this.H5_GUANYUBOKE = h5_guanyuboke;
    }

    public String getH5_QIANBAOGUIZE() {
        return H5_QIANBAOGUIZE;
    }

    public void setH5_QIANBAOGUIZE(String h5_qianbaoguize) {
        this.H5_QIANBAOGUIZE = h5_qianbaoguize;
    }

    public String getSINGLE_CHAT_REMIND() {
        return SINGLE_CHAT_REMIND;
    }

    public void setSINGLE_CHAT_REMIND(String single_chat_remind) {
        this.SINGLE_CHAT_REMIND = single_chat_remind;
    }

    public String getGROUP_CHAT_REMIND() {
        return GROUP_CHAT_REMIND;
    }

    public void setGROUP_CHAT_REMIND(String group_chat_remind) {
        this.GROUP_CHAT_REMIND = group_chat_remind;
    }

    public String getGET_MONEY_NOTICE() {
        return GET_MONEY_NOTICE;
    }

    public void setGET_MONEY_NOTICE(String get_money_notice) {
        this.GET_MONEY_NOTICE = get_money_notice;
    }

    public String getCAN_GET_MONEY_AMOUNT() {
        return CAN_GET_MONEY_AMOUNT;
    }

    public void setCAN_GET_MONEY_AMOUNT(String can_get_money_amount) {
        this.CAN_GET_MONEY_AMOUNT = can_get_money_amount;
    }

    public String getINVITE_USER_REGEDIT_AWARD_NUM() {
        return INVITE_USER_REGEDIT_AWARD_NUM;
    }

    /**
     * Replaces the preset count text, with no check that the new text is numeric.
     */
    public void setINVITE_USER_REGEDIT_AWARD_NUM(String invite_user_regedit_award_num) {
        this.INVITE_USER_REGEDIT_AWARD_NUM = invite_user_regedit_award_num;
    }

    public String getLOOK_VIDEO_AWARD_NUM() {
        return LOOK_VIDEO_AWARD_NUM;
    }

    public void setLOOK_VIDEO_AWARD_NUM(String look_video_award_num) {
        this.LOOK_VIDEO_AWARD_NUM = look_video_award_num;
    }

    public String getLOOK_VIDEO_MORE_AWARD_NUM() {
        return LOOK_VIDEO_MORE_AWARD_NUM;
    }

    public void setLOOK_VIDEO_MORE_AWARD_NUM(String look_video_more_award_num) {
        this.LOOK_VIDEO_MORE_AWARD_NUM = look_video_more_award_num;
    }

    public String getINVITE_USER_REGEDIT_AWARD() {
        return INVITE_USER_REGEDIT_AWARD;
    }

    public void setINVITE_USER_REGEDIT_AWARD(String invite_user_regedit_award) {
        this.INVITE_USER_REGEDIT_AWARD = invite_user_regedit_award;
    }

    public String getBIND_INVITE_CODE_AWARD() {
        return BIND_INVITE_CODE_AWARD;
    }

    public void setBIND_INVITE_CODE_AWARD(String bind_invite_code_award) {
        this.BIND_INVITE_CODE_AWARD = bind_invite_code_award;
    }

    public String getREAL_AUTH_AWARD() {
        return REAL_AUTH_AWARD;
    }

    public void setREAL_AUTH_AWARD(String real_auth_award) {
        this.REAL_AUTH_AWARD = real_auth_award;
    }

    public String getCONSECUTIVE_SIGN_DAY_AWARD() {
        return CONSECUTIVE_SIGN_DAY_AWARD;
    }

    public void setCONSECUTIVE_SIGN_DAY_AWARD(String consecutive_sign_day_award) {
        this.CONSECUTIVE_SIGN_DAY_AWARD = consecutive_sign_day_award;
    }

    public String getFOCUS_USER_AWARD() {
        return FOCUS_USER_AWARD;
    }

    public void setFOCUS_USER_AWARD(String focus_user_award) {
        this.FOCUS_USER_AWARD = focus_user_award;
    }

    public String getLOOK_VIDEO_AWARD() {
        return LOOK_VIDEO_AWARD;
    }

    public void setLOOK_VIDEO_AWARD(String look_video_award) {
        this.LOOK_VIDEO_AWARD = look_video_award;
    }

    public String getLOOK_VIDEO_MORE_AWARD() {
        return LOOK_VIDEO_MORE_AWARD;
    }

    public void setLOOK_VIDEO_MORE_AWARD(String look_video_more_award) {
        this.LOOK_VIDEO_MORE_AWARD = look_video_more_award;
    }

    public String getHORSE_RACE_LAMP_PARAM_CHANGE_TYPE() {
        return HORSE_RACE_LAMP_PARAM_CHANGE_TYPE;
    }

    public void setHORSE_RACE_LAMP_PARAM_CHANGE_TYPE(String horse_race_lamp_param_change_type) {
        this.HORSE_RACE_LAMP_PARAM_CHANGE_TYPE = horse_race_lamp_param_change_type;
    }
}
