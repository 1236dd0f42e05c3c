/*
 * A read-only record of one coin-shop purchase, filled by deserialization. Every value stays the
 * string it was sent as, including money and status, so arithmetic or comparisons need parsing
 * first.
 */
package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A purchase in the coin shop. status: "1" in progress, "3" done, "6" failed. */
public class ShopCoinBillBeen implements Serializable {
    private String id;
    private String goodsId;
    private String goodsName;
    private String money;
    /** "yyyy-MM-dd HH:mm:ss". */
    private String createTime;
    private String image;
    /**
     * Compare as text, e.g. "3".equals(getStatus()), since the code keeps it as a string.
     */
    private String status;
    /**
     * A separate field beside status; the code holds no mapping between the two.
     */
    private String status_dictText;
    /** The account the goods are delivered to. */
    private String account;
    private String useMethod;
    private String notice;

    public String getId() {
        return id;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getMoney() {
        return money;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_dictText() {
        return status_dictText;
    }

    public String getAccount() {
        return account;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public String getNotice() {
        return notice;
    }
}
