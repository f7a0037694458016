package com.amazon.device.ads;

/**
 * A listener that is also an expandable ad view, told of size changes and ad events.
 */
interface AdExpandableView extends AdListener {
    void handleSizeChanged();

    void handleAdEvent();
}
