package com.amazon.device.ads;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the application key for storage (Base64 of its UTF-8 bytes, reversible).
 */
final class AppKeyEncoder {
    private AppKeyEncoder() {}

    static String encode(final String appKey) {
        return Base64.encodeToString(appKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
