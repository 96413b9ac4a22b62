/*
 * In-memory map from request key to parsed answer, usable from several threads at once; nothing is
 * evicted until removeAll.
 */
package com.galvarel.controller.store.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers kept in memory, by request.
 */
public class MemoryCacheManager {
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public void put(String key, Object value) {
        cache.put(key, value);
    }

    /**
     * The cast is unchecked, so a wrong T fails at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) cache.get(key);
    }

    public void removeAll() {
        cache.clear();
    }
}
