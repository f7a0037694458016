package com.amazon.device.ads;

/**
 * The callback an AdController reports to.
 */
interface AdCallback {
}
