package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;

import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/** Helpers of the SDK: JSON copy and merge, reading app ids and hosts out of URLs, async HTTP, receivers. */
final class TracebackUtils {
    // A store link's package: market://details?id=... or play.google.com/...?id=...
    private static final Pattern PACKAGE = Pattern.compile("[?&]id=([A-Za-z][\\w]*(?:\\.[A-Za-z][\\w]*)+)");
    // An Amazon store link's ASIN: ...?asin=... or .../dp/...
    private static final Pattern AMAZON_ID = Pattern.compile("(?:[?&]asin=|/dp/)([A-Za-z0-9]{10})");
    static int batteryLevel = -1;
    static boolean charging;

    static JSONObject copyJson(JSONObject json) {
        try {
            return new JSONObject(json.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // Puts every key of source into target, replacing what target had under it
    static void mergeInto(JSONObject target, JSONObject source) {
        IntegrationUtils.copyJSONEntries(target, source);
    }

    static String extractPackageName(String url) {
        return group(PACKAGE, url);
    }

    static String extractAmazonId(String url) {
        return group(AMAZON_ID, url);
    }

    private static String group(Pattern pattern, String url) {
        Matcher matcher = pattern.matcher(url == null ? "" : url);
        return matcher.find() ? matcher.group(1) : null;
    }

    static String getHost(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    // Keeps the battery level and charging state from an ACTION_BATTERY_CHANGED intent
    static void captureBatteryInfo(Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        batteryLevel = level < 0 || scale <= 0 ? -1 : level * 100 / scale;
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    // Makes the local event hear the SDK event of that name
    static void registerReceiver(Context context, String eventName, LocalEvent event) {
        LocalEventManager.register(eventName, event);
    }

    // GETs url on a new thread and hands the JSON reply, or the failure, to the callback
    static void executeAsync(final String url, final ResultCallback callback) {
        new Thread(() -> {
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                code = connection.getResponseCode();
                if (code / 100 != 2) {
                    callback.onFailure(new RequestFailure(code));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                }
                callback.onSuccess(new JSONObject(body.toString("UTF-8")));
            } catch (Exception e) {
                callback.onFailure(new RequestFailure(code));
            }
        }).start();
    }
}
