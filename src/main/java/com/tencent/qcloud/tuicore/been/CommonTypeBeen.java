package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A single value as the server sends it, e.g. the coins a sign-in granted. */
public class CommonTypeBeen implements Serializable {
    private String valueStr;

    public String getValueStr() {
        return valueStr;
    }
}
