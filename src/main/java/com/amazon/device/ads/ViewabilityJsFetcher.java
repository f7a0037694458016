/*
 * Downloads the viewability script over HTTP from the URL in the shared settings and stores its
 * text, along with viewableJsVersion, back into those settings. createFetchRunnable wraps the
 * download as a Runnable, so it runs on whatever thread the caller queues it to. A failure to
 * connect or read ends in a warning log.
 */
package com.amazon.device.ads;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Downloads the viewability javascript from the configured URL and stores it with its version.
 */
class ViewabilityJsFetcher {
    private static final String TAG = ViewabilityJsFetcher.class.getSimpleName();

    final ConfigManager configManager = new ConfigManager();
    final DataStoreManager settings = DataStoreManager.getInstance();
    final ThreadUtils.Scheduler threadRunner = ThreadUtils.getScheduler();
    private final MobileAdsLogger logger = LoggerFactory.createLogger(TAG);

    /** The version the configuration asks for; stored with the script once it is fetched. */
    int viewableJsVersion;

    Runnable createFetchRunnable() {
        return this::fetch;
    }

    private void fetch() {
        final String url = settings.getString(ConfigManager.ConfigOption.VIEWABLE_JS_URL_CONFIG.settingsName, null);
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream out = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                // Reads until -1 marks the end of the stream, writing only the n bytes that each
                // read filled.
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                // Both settings are written only after the whole body is read, so a failed
                // download stores neither.
                settings.putString("viewableJSSettingsNameAmazonAdSDK", new String(out.toByteArray(), StandardCharsets.UTF_8));
                settings.putInt("viewableJSVersionStored", viewableJsVersion);
            } finally {
                // try-with-resources has already closed the stream by the time this runs, whether
                // or not reading succeeded.
                connection.disconnect();
            }
        } catch (final IOException e) {
            // Error HTTP statuses land here too, because getInputStream throws for them.
            logger.w("Viewability Javascript fetch from %s failed: %s", url, e);
        }
    }
}
