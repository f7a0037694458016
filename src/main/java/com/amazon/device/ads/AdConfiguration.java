package com.amazon.device.ads;

import android.content.Context;

/**
 * The SDK's configuration: the app key settings, the storage and the application context.
 */
final class AdConfiguration {
    private static final AdConfiguration instance = new AdConfiguration();

    final Storage storage = new Storage();
    final AppKeySettings appKeySettings = new AppKeySettings();
    Context context;

    private AdConfiguration() {}

    static AdConfiguration getInstance() {
        return instance;
    }

    void initialize(final Context applicationContext) {
        context = applicationContext;
    }

    /** Holds the data store once initialization has created it. */
    static final class Storage {
        DataStore dataStore;
    }
}
