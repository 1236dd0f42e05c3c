/*
 * Serializable response envelope holding code, message and untyped payload in public fields with
 * plain accessors. toResponseBean copies all three into a ResponseBean, whose setters fill every
 * alias field it reads from.
 */
package com.tencent.qcloud.tuicore.httpnew;

import java.io.Serializable;

/**
 * 通用返回实体
 */
public class BaseResponseBean implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;
    public String Code;//返回码
    public String Msg;//消息
    public Object Data;

    /**
     * Uses the raw ResponseBean type, so the Object payload is stored without any generic check.
     */
    public ResponseBean toResponseBean() {
        ResponseBean mBean = new ResponseBean();
        mBean.setCode(Code);
        mBean.setMsg(Msg);
        mBean.setData(Data);
        return mBean;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public Object getData() {
        return Data;
    }

    public void setData(Object data) {
        Data = data;
    }
}
