// Stand-in for Polyv's PolyvLiveStatusVO (com.easefun.polyv.cloudclass.model): a channel's live status, as text.
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {

    private final String data;

    public PolyvLiveStatusVO(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
