package com.amazon.device.ads;

/**
 * Holds the application key, encoded.
 */
final class AppKeySettings {
    String appKey;
}
