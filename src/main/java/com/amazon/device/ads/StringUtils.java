/*
 * Treats null and the zero-length string alike; whitespace counts as content.
 */
package com.amazon.device.ads;

/**
 * String checks.
 */
final class StringUtils {
    private StringUtils() {}

    static boolean isNullOrEmpty(final String value) {
        return value == null || value.length() == 0;
    }
}
