/*
 * Holds one collect record as seven String fields with plain getters and setters, none of them
 * validated, converted or defaulted, so each reads null until set.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

public class CollectBeen implements Serializable {

    private String id;//主键id
    private String collectMessageType;//收藏消息类型
    private String collectMessage; //收藏消息具体信息
    /**
     * Stored as text, not as a date or number, so ordering or comparing records by time needs the
     * caller to parse it.
     */
    private String createTime;//创建时间
    /**
     * Also text rather than a boolean, so callers must compare it with whatever string values are
     * in use.
     */
    private String collectIsdelete;//是否删除
    private String userId;//用户id
    private String collectStandby;//备用字段

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectMessageType() {
        return collectMessageType;
    }

    public void setCollectMessageType(String collectMessageType) {
        this.collectMessageType = collectMessageType;
    }

    public String getCollectMessage() {
        return collectMessage;
    }

    public void setCollectMessage(String collectMessage) {
        this.collectMessage = collectMessage;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCollectIsdelete() {
        return collectIsdelete;
    }

    public void setCollectIsdelete(String collectIsdelete) {
        this.collectIsdelete = collectIsdelete;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCollectStandby() {
        return collectStandby;
    }

    public void setCollectStandby(String collectStandby) {
        this.collectStandby = collectStandby;
    }
}
