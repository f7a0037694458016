/*
 * Keeps every SDK setting in one process-wide map behind the single instance, so a value one class
 * puts is the value every other class reads; each get returns the stored value, or the default
 * when the key is absent.
 */
package com.amazon.device.ads;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's one settings store, kept in memory and safe to use from any thread.
 */
final class DataStoreManager {
    private static final DataStoreManager instance = new DataStoreManager();
    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<String, Object>();

    private DataStoreManager() {}

    static DataStoreManager getInstance() {
        return instance;
    }

    void putBoolean(final String key, final boolean value) {
        values.put(key, value);
    }

    void putInt(final String key, final int value) {
        values.put(key, value);
    }

    /**
     * The map refuses null, so a null key or value throws NullPointerException.
     */
    void putString(final String key, final String value) {
        values.put(key, value);
    }

    boolean getBoolean(final String key, final boolean defaultValue) {
        // A key stored under another type throws ClassCastException here.
        return (Boolean) values.getOrDefault(key, defaultValue);
    }

    int getInt(final String key, final int defaultValue) {
        return (Integer) values.getOrDefault(key, defaultValue);
    }

    String getString(final String key, final String defaultValue) {
        return (String) values.getOrDefault(key, defaultValue);
    }
}
