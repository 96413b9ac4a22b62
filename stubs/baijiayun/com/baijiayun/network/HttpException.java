// Stand-in for the Baijiayun SDK's HttpException (com.baijiayun.network): a failed download.
package com.baijiayun.network;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }
}
