package com.amazon.device.ads;

/**
 * Implements the {@link com.amazon.device.ads.ConfigManager.ConfigListener}
 * interface. Once the configuration is fetched, the {@link ViewabilityConfigListener}
 * schedules a fetch of the viewability javascript if needed.
 */
class ViewabilityConfigListener implements ConfigManager.ConfigListener {
    /** Supplies the tag for logging. */
    private static final String TAG = ViewabilityConfigListener.class.getSimpleName();

    /** Supplies the instance of ViewabilityJsFetcher. */
    private ViewabilityJsFetcher fetcher;

    /** The logger to be used to print logs to the android LogCat. */
    private final MobileAdsLogger logger;

    /**
     * Default constructor.
     */
    ViewabilityConfigListener() {
        this(new ViewabilityJsFetcher());
    }

    /**
     * A private constructor to be used for injecting dependencies.
     *
     * @param fetcher The viewability js fetcher.
     */
    private ViewabilityConfigListener(final ViewabilityJsFetcher fetcher) {
        this.fetcher = fetcher;
        this.logger = LoggerFactory.createLogger(TAG);
    }

    /**
     * Implementation of the {@link com.amazon.device.ads.ConfigManager.ConfigListener} interface.
     * Reads the latest viewability javascript version from the configuration and schedules a
     * background fetch when the stored javascript is older or missing.
     */
    @Override
    public final void onConfigFetched() {
        final ViewabilityJsFetcher jsFetcher = fetcher;
        final ConfigManager configManager = jsFetcher.configManager;
        final ConfigManager.ConfigOption option = ConfigManager.ConfigOption.VIEWABLE_JS_VERSION_CONFIG;
        // A missing version setting reads as 0.
        jsFetcher.viewableJsVersion = configManager.settings.getInt(option.settingsName, 0);

        // Fetch unless the stored javascript is present and at least as new as the configured version.
        boolean shouldExecuteFetch = !(jsFetcher.settings.getInt("viewableJSVersionStored", -1) >= jsFetcher.viewableJsVersion
                && !StringUtils.isNullOrEmpty(jsFetcher.settings.getString("viewableJSSettingsNameAmazonAdSDK", null)));

        if (shouldExecuteFetch) {
            // The fetch is scheduled on a background thread and not run inline, so this callback
            // returns without waiting on the network.
            jsFetcher.threadRunner.execute(jsFetcher.createFetchRunnable(), ThreadUtils.ExecutionStyle.SCHEDULE, ThreadUtils.ExecutionThread.BACKGROUND_THREAD);
        }
    }

    /**
     * Implementation of the {@link com.amazon.device.ads.ConfigManager.ConfigListener} interface.
     */
    @Override
    public final void onConfigFetchFailed() {
        // No fetch is attempted when configuration fails, so any stored javascript stays
        // unchanged.
        logger.w("Configuration fetching failed so Viewability Javascript fetch will not proceed.", null);
    }
}
