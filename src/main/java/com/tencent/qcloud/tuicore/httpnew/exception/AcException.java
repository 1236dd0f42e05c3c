package com.tencent.qcloud.tuicore.httpnew.exception;

import com.tencent.qcloud.tuicore.httpnew.BaseResponseBean;
import com.tencent.qcloud.tuicore.httpnew.callbck.Convert;

/** A reply whose code is not success; its message is the BaseResponseBean JSON (Code, Msg, Data). */
public class AcException extends Exception {
    public AcException(String json) {
        super(json);
    }

    public BaseResponseBean getErrorBean() {
        return Convert.fromJson(getMessage(), BaseResponseBean.class);
    }
}
