package com.tencent.qcloud.tuicore.been;

import java.io.Serializable;

/** A withdraw amount option, one item of the config value CAN_GET_MONEY_AMOUNT. */
public class MoneyBeen implements Serializable {
    private String name;
    /** Badge text; empty for none. */
    private String desc;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
