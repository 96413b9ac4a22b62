/*
 * ClientException for failed HTTP calls that can also carry a response BaseBean; constructors
 * forward code, cause or detail to ClientException.
 */
package com.galvarel.controller.exception;

import com.galvarel.controller.bean.BaseBean;

/**
 * 处理 http 返回码非 200 状态下的异常
 */
public class HttpException extends ClientException {
    /**
     * No constructor sets this; it stays null until setBaseBean is called.
     */
    private BaseBean baseBean;

    public HttpException() {
    }

    public HttpException(int code) {
        super(code);
    }

    public HttpException(Exception exception) {
        super(exception);
    }

    public HttpException(String detail) {
        super(detail);
    }

    public HttpException(int code,String detail){
        super(code,detail);
    }

    public BaseBean getBaseBean() {
        return baseBean;
    }

    public void setBaseBean(BaseBean baseBean) {
        this.baseBean = baseBean;
    }


}
