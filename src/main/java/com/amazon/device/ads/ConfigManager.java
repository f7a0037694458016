package com.amazon.device.ads;

/**
 * Holds the SDK configuration values in the shared settings store.
 */
class ConfigManager {
    final DataStoreManager settings = DataStoreManager.getInstance();

    /** Told when a configuration fetch ends. */
    interface ConfigListener {
        void onConfigFetched();

        void onConfigFetchFailed();
    }

    /** A configuration value and the setting it is kept under. */
    enum ConfigOption {
        VIEWABLE_JS_VERSION_CONFIG("config-viewableJSVersion"),
        VIEWABLE_JS_URL_CONFIG("config-viewableJSUrl");

        final String settingsName;

        ConfigOption(final String settingsName) {
            this.settingsName = settingsName;
        }
    }
}
