package com.galtara.services;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings that a server may change, kept in one map that starts with a default for every key the
 * game reads and that startup may overwrite.
 */
public final class RemoteConfig {
    private static final Map<String, String> values = new HashMap<>();

    static {
        values.put("test_new_classic", "false");
        values.put("cpm_probability", "0");
        values.put("wad_url", "");
        values.put("CROSSPROMOTION_APP_START_TAG_KEY_STRING", "");
        values.put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", "");
        values.put("CROSSPROMOTION_GAME_START_TAG_KEY_STRING", "");
        // Zero turns the game-start promotion off.
        values.put("CROSSPROMOTION_GAME_START_INTERVAL_KEY_LONG", "0");
        values.put("INTERSTITIAL_INTERVAL_KEY_LONG", "2");
    }

    private RemoteConfig() {
    }

    public static Map<String, String> values() {
        return values;
    }

    public static String string(String key) {
        return values.get(key);
    }

    public static String getString(String key) {
        return string(key);
    }

    public static long getLong(String key) {
        return Long.parseLong(values.get(key));
    }
}
