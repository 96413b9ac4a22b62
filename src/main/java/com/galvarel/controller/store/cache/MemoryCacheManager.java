package com.galvarel.controller.store.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers kept in memory, by request.
 */
public class MemoryCacheManager {
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public void removeAll() {
        cache.clear();
    }
}
