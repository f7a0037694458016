package com.amazon.device.ads;

import android.view.ViewGroup;

/**
 * A wrapper class used to hold a {@link ViewGroup}.
 */
final class ViewGroupHolder {
    /**
     * The field is package-visible and has no initializer, so it holds null until a caller sets
     * it.
     */
    ViewGroup viewGroup;
}
