package com.amazon.device.ads;

/**
 * The store the configuration creates on first initialization.
 */
class DataStore {
}
