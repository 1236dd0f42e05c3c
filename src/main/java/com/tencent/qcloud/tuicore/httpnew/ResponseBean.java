/*
 * Response envelope that accepts several field names for the same meaning: code, status, success
 * or succ for the result code; msg, message or errorDesc for the text; data or result for the
 * payload. The combined getters return the first non-empty alias. The combined setters write every
 * alias, while the single-field setters touch only one.
 */
package com.tencent.qcloud.tuicore.httpnew;

import com.tencent.qcloud.tuicore.util.StringUtils;

import java.io.Serializable;

public class ResponseBean<T> implements Serializable {
    private String code;
    //成功状态码
    public static String commonSuccessCode = "0";
    /**
     * Alternative success values kept as plain strings. These fields are public, static and not
     * final, so any code can change them.
     */
    public static String commonSuccessCode2 = "true";
    public static String commonSuccessCode3 = "ok";

    private String status;
    private String success;
    private String succ;
    private String msg;
    private String message;
    private String errorDesc;
    private T data;
    private T result;

    /**
     * Checks the aliases in the order code, status, success, succ. For example, code null and
     * status "200" gives "200". If all four are empty, it returns code as stored, which may be
     * null or "".
     */
    public String getCode() {
        if (!StringUtils.isEmptyOrNull(code)) {
            return code;
        }
        if (!StringUtils.isEmptyOrNull(status)) {
            return status;
        }
        if (!StringUtils.isEmptyOrNull(success)) {
            return success;
        }
        if (!StringUtils.isEmptyOrNull(succ)) {
            return succ;
        }
        return code;
    }

    /**
     * Same fallback idea: msg, then message, then errorDesc.
     */
    public String getMsg() {
        if (!StringUtils.isEmptyOrNull(msg)) {
            return msg;
        }
        if (!StringUtils.isEmptyOrNull(message)) {
            return message;
        }
        if (!StringUtils.isEmptyOrNull(errorDesc)) {
            return errorDesc;
        }
        return msg;
    }

    /**
     * Only null is tested here, so an empty payload in data still wins over result.
     */
    public T getData() {
        if (data != null) {
            return data;
        }
        if (result != null) {
            return result;
        }
        return data;
    }

    /**
     * Writing all four aliases makes getCode return this value whatever order it checks them in.
     */
    public void setCode(String code) {
        this.success = code;
        this.code = code;
        this.status = code;
        this.succ = code;
    }

    public void setMsg(String msg) {
        this.errorDesc = msg;
        this.message = msg;
        this.msg = msg;
    }

    /**
     * Both payload aliases are set, so getData and getResult agree after this call.
     */
    public void setData(T data) {
        this.data = data;
        this.result = data;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Sets only status. getCode still returns code first whenever code is non-empty.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getSucc() {
        return succ;
    }

    public void setSucc(String succ) {
        this.succ = succ;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
