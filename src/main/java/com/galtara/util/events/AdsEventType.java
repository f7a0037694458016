package com.galtara.util.events;

/**
 * Kinds of ad events: an ad is being prepared, was shown, failed, was skipped or had no fill.
 */
public enum AdsEventType {
    PROCESSING, SHOWED, FAILED, SKIPPED, NO_FILL
}
