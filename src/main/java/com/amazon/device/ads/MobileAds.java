package com.amazon.device.ads;

/**
 * The MobileAds class provides methods for global SDK settings.
 */
public class MobileAds {

    private final static String logTag = MobileAds.class.getSimpleName();
    /**
     * One shared instance backs all static settings calls.
     */
    private static final AdsInitializer sdkComponents = new AdsInitializer(logTag);

    private MobileAds() {}

    /**
     * Sets the application key.
     *
     * @param appKey The application key; must not be null or empty.
     */
    public final static void setAppKey(String appKey) {
        // The key is checked before anything is stored; on failure the stored key keeps its old
        // value.
        AppKeySettings appKeySettings = sdkComponents.configuration.appKeySettings;
        if ( appKey == null || appKey.length() == 0 ) {
            throw new IllegalArgumentException("Application Key must not be null or empty.");
        }
        // The key is stored encoded, never as given.
        appKeySettings.appKey = AppKeyEncoder.encode(appKey);
    }

    /**
     * Enables or disables SDK debug logging. When enabling, the API version is logged too.
     */
    public final static void setLoggingEnabled(final boolean enabled) {
        MobileAdsLogger logger = sdkComponents.logger;
        // When disabling, the change is logged before logging is turned off so the message still
        // appears; when enabling, after it is turned on.
        if ( !enabled ) {
            logger.logSetting("Debug logging", Boolean.valueOf(enabled));
        }
        logger.settings.putBoolean("loggingEnabled", enabled);
        if (enabled) {
            logger.logSetting("Debug logging", Boolean.valueOf(enabled));
            logger.debug("Amazon Mobile Ads API Version: %s", SdkVersion.getVersion());
        }
    }

    /**
     * Sets test mode.
     *
     * @param enabled A boolean indicating whether or not test mode is enabled.
     */
    public final static void setTestingEnabled(final boolean enabled) {
        sdkComponents.storeManager.putBoolean("testingEnabled", enabled);
        sdkComponents.logger.logSetting("Test mode", Boolean.valueOf(enabled));
    }

    /* package */ static AdsInitializer getSdkComponents() {
        return sdkComponents;
    }
}
