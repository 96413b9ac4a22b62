// Stand-in for Polyv's PolyvResponseBean (com.easefun.polyv.foundationsdk.net): a server answer's message.
package com.easefun.polyv.foundationsdk.net;

public class PolyvResponseBean<T> {

    private final String message;

    public PolyvResponseBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
