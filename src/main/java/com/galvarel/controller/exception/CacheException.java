/*
 * Subclass of ClientException marking failures from request caching; every constructor passes its
 * one argument to the matching superclass constructor.
 */
package com.galvarel.controller.exception;

/**
 * 拦截因请求缓存导致的错误
 */
public class CacheException extends ClientException {
    public CacheException() {
    }

    public CacheException(int code) {
        super(code);
    }

    public CacheException(Exception exception) {
        super(exception);
    }

    public CacheException(String detail) {
        super(detail);
    }
}
