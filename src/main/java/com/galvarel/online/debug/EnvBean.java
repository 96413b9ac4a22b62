package com.galvarel.online.debug;

/**
 * A server environment as EnvHandler saves it: the MD5 of its url and of its name.
 */
public class EnvBean {

    private final String url;
    private final String name;

    public EnvBean(String url, String name) {
        this.url = url;
        this.name = name;
    }
}
