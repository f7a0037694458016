package com.amazon.device.ads;

/**
 * A listener that is also an expandable ad view, told of size changes and ad events.
 */
interface AdExpandableView extends AdListener2 {
    void handleSizeChanged();

    void handleAdEvent();
}
