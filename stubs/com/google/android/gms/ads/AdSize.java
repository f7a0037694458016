// Stand-in for Google Mobile Ads' AdSize.
package com.google.android.gms.ads;

/**
 * A banner's size in dp; -1 is the full width and -2 a height that fits the screen.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
