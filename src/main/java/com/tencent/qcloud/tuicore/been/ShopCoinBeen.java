package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** Goods of the coin shop. */
public class ShopCoinBeen implements Serializable {
    private String id;
    private String name;
    /** Price in coins. */
    private String money;
    /** Comma-separated image URLs; the first one is the grid image. */
    private String image;
    /** HTML. */
    private String notice;
    /** Image URL of the usage instructions. */
    private String useMethod;
    private String stock;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public String getImage() {
        return image;
    }

    public String getNotice() {
        return notice;
    }

    public String getUseMethod() {
        return useMethod;
    }

    public String getStock() {
        return stock;
    }
}
