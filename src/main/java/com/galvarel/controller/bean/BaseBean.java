package com.galvarel.controller.bean;

import java.io.Serializable;

/**
 * Envelope of every server answer: status is the HTTP-style code, code the business code
 * (SEN001/SEN002 for a missing or expired token), data the payload.
 */
public class BaseBean<T> implements Serializable {
    private int status;
    private String code;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
