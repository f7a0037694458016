package com.amazon.device.ads;

/**
 * Supplies device information.
 */
class DeviceInfoProvider {
}
