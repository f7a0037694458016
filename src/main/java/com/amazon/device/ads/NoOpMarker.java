package com.amazon.device.ads;

/**
 * An empty marker class.
 */
public final class NoOpMarker {
}
