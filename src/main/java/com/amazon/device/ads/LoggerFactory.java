package com.amazon.device.ads;

/**
 * Creates loggers. Callers reach it statically and through instances.
 */
class LoggerFactory {
    static MobileAdsLogger createLogger(final String tag) {
        return new MobileAdsLogger(tag);
    }
}
