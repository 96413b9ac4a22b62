package com.galvarel.online.utils.qiniu;

import java.util.Map;

/**
 * Named values, as Json decodes them and encodes them back.
 */
public class StringMap {

    private final Map<String, Object> map;

    public StringMap(Map<String, Object> map) {
        this.map = map;
    }

    public Map<String, Object> map() {
        return map;
    }
}
