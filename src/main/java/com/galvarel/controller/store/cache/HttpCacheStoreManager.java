package com.galvarel.controller.store.cache;

/**
 * The answers kept for one account (each Account holds its own).
 */
public class HttpCacheStoreManager {
    private final MemoryCacheManager memoryCacheManager = new MemoryCacheManager();

    public MemoryCacheManager getMemoryCacheManager() {
        return memoryCacheManager;
    }
}
