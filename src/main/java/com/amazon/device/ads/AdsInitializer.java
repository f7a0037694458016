/*
 * Sets up the SDK parts that need an Android Context, and does it once. The constructor collects
 * the AdConfiguration and DataStoreManager singletons and makes a logger. initialize then
 * configures the configuration with the application context and attaches a new DataStore to its
 * storage. MobileAds keeps one static instance.
 */
package com.amazon.device.ads;

import android.content.Context;

/**
 * Initializes SDK components which depend on a Context object.
 */
final class AdsInitializer {
    private final LoggerFactory loggerFactory;

    final MobileAdsLogger logger;

    final AdConfiguration configuration;
    final DataStoreManager storeManager;
    private final DeviceInfoProvider infoProvider;

    /**
     * Once this is true, later initialize calls do nothing, even when they pass a different
     * context.
     */
    private volatile boolean initialized = false;

    private AdsInitializer(final String logTag,
             final AdConfiguration configuration,
             final DataStoreManager storeManager,
             final LoggerFactory loggerFactory,
             final DeviceInfoProvider infoProvider) {
        this.configuration = configuration;
        this.storeManager = storeManager;
        this.loggerFactory = loggerFactory;
        // This line reads this.loggerFactory, so it must stay after the assignment above it.
        this.logger = this.loggerFactory.createLogger(logTag);
        this.infoProvider = infoProvider;
    }

    public AdsInitializer(final String logTag) {
        this(logTag, AdConfiguration.getInstance(), DataStoreManager.getInstance(), new LoggerFactory(), new DeviceInfoProvider());
    }

    /**
     * Initializes the SDK components using the provided application context, if not already
     * initialized.
     *
     * @param applicationContext the application context.
     */
    public final void initialize(final Context applicationContext) {
        if (!initialized) {
            // The configuration is initialized before its storage gets the DataStore, and the flag
            // is set only after both steps.
            configuration.initialize(applicationContext);
            configuration.storage.dataStore = new DataStore();
            initialized = true;
        }
    }
}
