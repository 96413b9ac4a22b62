// Stand-in for Polyv's PolyvViewerInfo (com.easefun.polyvsdk.po): who watches; nothing is reported anywhere.
package com.easefun.polyvsdk.po;

public class PolyvViewerInfo {

    public void setViewerId(String viewerId) {
    }

    public void setViewerName(String viewerName) {
    }

    public void setViewerAvatar(String viewerAvatar) {
    }
}
