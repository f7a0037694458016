package com.galtara.services;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Game analytics: events and user properties, written to the game's log.
 */
public final class Analytics {
    /**
     * User properties the game sets; key is the name they are logged under.
     */
    public enum UserProperty {
        START_PUZZLE, START_ARCADE, START_CLASSIC, START_BLASTER, START_POPPER,
        ARCADE_LEVEL, PUZZLE_LEVEL, BLASTER_LEVEL, POPPER_LEVEL;

        public final String key = name().toLowerCase(Locale.ROOT);
    }

    private static final Analytics instance = new Analytics();

    private final Map<String, String> userProperties = new TreeMap<>();

    public static Analytics getInstance() {
        return instance;
    }

    public static void logEvent(String name) {
        Logger.log("Event " + name);
    }

    public static void logEvent(String name, String value) {
        Logger.log("Event " + name + ": " + value);
    }

    public static void logEvent(String category, String action, String label, long value) {
        Logger.log("Event " + category + ": " + action + ", " + label + ", " + value);
    }

    public static void logEventValue(String name, String value) {
        logEvent(name, value);
    }

    public static void setUserProperty(UserProperty property, String value) {
        instance.userProperties.put(property.key, value);
        Logger.log("User property " + property.key + " = " + value);
    }

    /**
     * Reports the user properties set so far.
     */
    public void update() {
        Logger.log("User properties " + userProperties);
    }
}
