package com.amazon.device.ads;

import android.graphics.Rect;

/**
 * Told when an ad container changes size.
 */
interface OnSizeChangedListener {
    void onSizeChanged(AdContainer adContainer, Rect newSize);
}
