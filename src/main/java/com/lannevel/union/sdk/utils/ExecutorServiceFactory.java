/*
 * Keeps one fixed thread pool per key in a static map, and the pools live for the whole process,
 * since nothing here shuts them down.
 */
package com.lannevel.union.sdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One thread pool per key, made on first use and reused after.
 */
public final class ExecutorServiceFactory {

    private static final Map<String, ExecutorService> pools = new HashMap<>();

    public static synchronized ExecutorService getThreadPool(String key, int threads) {
        ExecutorService pool = pools.get(key);
        // threads counts only when the pool is created: a later call with the same key and another
        // count gets the first pool.
        if (pool == null) {
            pool = Executors.newFixedThreadPool(threads);
            pools.put(key, pool);
        }
        return pool;
    }
}
