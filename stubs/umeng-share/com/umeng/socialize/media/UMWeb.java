// Stand-in for Umeng share's UMWeb (com.umeng.socialize.media): a link to share; nothing is sent.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }
}
