/*
 * Unchecked base exception carrying an int code, a stored Throwable and a detail string, each with
 * a getter and setter; only the String-taking constructors also set the message returned by
 * getMessage.
 */
package com.galvarel.controller.exception;

/**
 * 客户端异常基类
 */
public class ClientException extends RuntimeException {

    private int mCode;
    private Throwable mException;
    private String mDetail;

    public ClientException() {
    }

    public ClientException(int code, String detail) {
        super(detail);
        setCode(code);
        setDetail(detail);
    }

    public ClientException(int code) {
        setCode(code);
    }

    /**
     * The Throwable is kept only in mException and is not passed to super, so getCause and
     * getMessage both stay null.
     */
    public ClientException(Throwable exception) {
        setException(exception);
    }

    public ClientException(String detail) {
        super(detail);
        setDetail(detail);
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int code) {
        mCode = code;
    }

    public Throwable getException() {
        return mException;
    }

    public void setException(Throwable exception) {
        mException = exception;
    }

    public String getDetail() {
        return mDetail;
    }

    public void setDetail(String detail) {
        mDetail = detail;
    }
}
