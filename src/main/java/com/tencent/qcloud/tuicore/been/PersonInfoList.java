/*
 * Holds, for one user, a count and an update-time text for each of eight profile items, read
 * through getters only. All fields are private, and no setter or filling constructor exists, so
 * only this class itself or reflection, such as a deserializer, can give them values.
 */
package com.tencent.qcloud.tuicore.been;

public class PersonInfoList {

    /**
     * Returns a fresh instance with every String null and every count 0, so callers get a non-null
     * object whose getters report empty data.
     */
    public static PersonInfoList createDefault(){
        return new PersonInfoList();
    }

    private String id;
    private String username;
    /**
     * Each int count is paired with the String time field below it, but the two are independent
     * values and nothing keeps them in step.
     */
    private int avatarNum;
    private String avatarUpdateTime;
    private int nicknameNum;
    private String nicknameUpdateTime;
    private int sexNum;
    private String sexUpdateTime;
    private int signatureNum;
    private String signatureUpdateTime;
    private int addressNum;
    private String addressUpdateTime;
    private int phoneNum;
    private String phoneUpdateTime;
    private int locationNum;
    private String locationUpdateTime;
    private int picNum;
    private String picUpdateTime ;

    public String getId(){
        return id;
    }
    public int getAvatarNum() {
        return avatarNum;
    }
    public String getAvatarUpdateTime() {
        return avatarUpdateTime;
    }
    public int getNicknameNum() {
        return nicknameNum;
    }
    public String getNicknameUpdateTime() {
        return nicknameUpdateTime;
    }
    public int getSexNum() {
        return sexNum;
    }
    public String getSexUpdateTime() {
        return sexUpdateTime;
    }
    public int getSignatureNum() {
        return signatureNum;
    }
    public String getSignatureUpdateTime() {
        return signatureUpdateTime;
    }
    public int getAddressNum() {
        return addressNum;
    }
    public String getAddressUpdateTime() {
        return addressUpdateTime;
    }
    public int getPhoneNum() {
        return phoneNum;
    }
    public String getPhoneUpdateTime() {
        return phoneUpdateTime;
    }
    public int getLocationNum() {
        return locationNum;
    }
    public String getLocationUpdateTime() {
        return locationUpdateTime;
    }
    public int getPicNum() {
        return picNum;
    }
    public String getPicUpdateTime() {
        return picUpdateTime;
    }

    public String getUsername() {
        return username;
    }
}
