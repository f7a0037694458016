/*
 * Collects install attribution from the AppsFlyer library and forwards it once as an event through
 * AppContext. installConversionListener first queues, on the main thread, a reflective swap of
 * AppsFlyer's conversion listener for a ConversionListenerProxy. Five seconds later it builds an
 * attribution map, either from AppsFlyer's referrer string or from a JSON string kept in shared
 * preferences, and sends it. The static flags listenerRegistered and eventSent link these steps:
 * the delayed task acts only after a successful registration and only until one send completes.
 * Every literal key and name comes from decode over a shared character table.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppsFlyerAttribution {

    /**
     * Mixed into each decoded char together with its index, so equal table chars at different
     * positions decode differently.
     */
    private static long decodeKey = -4867417800939482171L;
    private static char[] encodedStrings = {};

    /**
     * eventSent is set only after sendEvent returns, so a throw there leaves the delayed task free
     * to try again.
     */
    static void sendAttribution(Map attributionMap) {
        AppContext.getInstance()
                .sendEvent(decode(226, 2, '\0').intern(), attributionMap, getAppsFlyerUid(AppContext.getInstance().context));
        eventSent = true;
    }

    /**
     * Prefers the live referrer when it is non-empty and contains a decoded marker; otherwise it
     * falls back to the JSON string stored in preferences.
     */
    static HashMap loadAttributionData(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(decode(93, 14, '\u8e27').intern(), Context.MODE_PRIVATE);
        String referrer = AppsFlyerProperties.getInstance().getReferrer(context);
        if (referrer == null || referrer.length() <= 0 || !referrer.contains(decode(107, 9, '\u609f').intern())) {
            referrer = prefs.getString(decode(116, 13, '\0').intern(), null);
            if (referrer == null || referrer.length() <= 0) {
                // This unchecked exception signals that no data is available yet; the delayed task
                // in installConversionListener retries only on RuntimeException.
                throw new RuntimeException();
            }
            return parseJsonMap(referrer);
        }
        return parseReferrer(context, referrer);
    }

    /**
     * Stores the AppsFlyer UID under a decoded key; the value is null when the lookup failed, and
     * a JSONException is logged, not thrown.
     */
    public static void putAppsFlyerUid(Context context, JSONObject params) {
        try {
            params.put(decode(0, 3, '\u4a66').intern(), getAppsFlyerUid(context));
        } catch (JSONException e) {
            LogUtils.LogError(decode(3, 27, '\0').intern(), decode(30, 27, '\ub371').intern(), e);
        }
    }

    /**
     * Any Throwable from the library, a missing class included, is reported as an integration
     * error and turned into null so callers keep going.
     */
    private static String getAppsFlyerUid(Context context) {
        try {
            return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
        } catch (Throwable e) {
            IntegrationUtils.sendErrorForIntegration(
                    decode(3, 27, '\0').intern(),
                    decode(57, 27, '\uf523').intern(), decode(84, 9, '\0').intern(), e);
            return null;
        }
    }

    public static void installConversionListener(final Context context) {
        // Registration runs on the main looper and is queued ahead of the delayed check posted
        // below on the same looper.
        new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
            @Override
            public void safeRun() {
                registerConversionListener(context);
            }
        });

        new Handler(Looper.getMainLooper()).postDelayed(new SafeRunnable() {
            @Override
            public void safeRun() {
                // retryCount is raised before each attempt and never reset, so with the limit of
                // 20 there are at most 20 attempts in all: the first after 5 seconds, the rest 5
                // seconds apart.
                if (listenerRegistered && !eventSent) {
                    try {
                        retryCount++;
                        sendAttribution(loadAttributionData(context));
                    } catch (Exception retryException) {
                        // Checked exceptions end the loop; the no-argument Handler binds to the
                        // current looper, which is the main one because this task runs there.
                        if (retryException instanceof RuntimeException &&
                                retryCount < 20) {
                            // try again
                            new Handler().postDelayed(this, 5000);
                        }
                    }
                }
            }
        }, 5000);
    }

    // XOR-decodes a slice of the encoded string table
    private static String decode(int offset, int length, char key) {
        // i * decodeKey is a long, so the XOR is done in 64 bits and the char cast keeps only the
        // low 16 bits.
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (int) (encodedStrings[offset + i] ^ i * decodeKey ^ key);
        }
        return new String(chars);
    }

    /**
     * Splits the referrer into parameters on one decoded separator, and each parameter at the
     * first occurrence of a second one; a parameter with no separator, or with it at position 0,
     * becomes a key whole with a null value.
     */
    private static LinkedHashMap parseReferrer(Context context, String referrer) {
        LinkedHashMap attributionMap = new LinkedHashMap();
        boolean thirdAliasFound = false;
        String[] params = referrer.split(decode(129, 1, '\0').intern());
        for (String param : params) {
            String paramKey = param;
            String paramValue = null;
            int separatorIndex = param.indexOf(decode(130, 1, '\u1c94').intern());
            if (separatorIndex > 0) {
                paramKey = param.substring(0, separatorIndex);
            }

            // On a key's first sighting three aliases are renamed and an empty placeholder is
            // inserted, fixing the key's position in the LinkedHashMap; the put below sets the
            // real value, so a repeated key keeps its first position but takes its last value.
            if (!attributionMap.containsKey(paramKey)) {
                if (paramKey.equals(decode(131, 1, '\u6c5f').intern())) {
                    paramKey = decode(132, 8, '\ue9f4').intern();
                } else if (paramKey.equals(decode(140, 3, '\0').intern())) {
                    paramKey = decode(143, 12, '\0').intern();
                } else if (paramKey.equals(decode(155, 6, '\0').intern())){
                    thirdAliasFound = true;
                    paramKey = decode(161, 6, '\0').intern();
                }

                attributionMap.put(paramKey, "");
            }

            // A value is taken only when at least one char follows the separator, so a key
            // followed by just the separator yields null, not an empty string.
            if (separatorIndex > 0 && param.length() > separatorIndex + 1) {
                paramValue = param.substring(separatorIndex + 1);
            }

            attributionMap.put(paramKey, paramValue);
        }

        try {
            // When the referrer lacks the install-time key, the package's firstInstallTime is
            // formatted with a decoded date pattern; any failure is swallowed and the key stays
            // absent.
            if (!attributionMap.containsKey(decode(167, 12, '\u3f16').intern())) {
                long firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
                SimpleDateFormat dateFormat = new SimpleDateFormat(decode(179, 19, '\0').intern());
                String installTime = dateFormat.format(new Date(firstInstallTime));
                attributionMap.put(decode(167, 12, '\u3f16').intern(), installTime);
            }
        } catch (Exception ignored) {}

        // This key gets a fixed decoded default only when the referrer did not supply it.
        if (!attributionMap.containsKey(decode(198, 9, '\u3fb3').intern())) {
            attributionMap.put(decode(198, 9, '\u3fb3').intern(), decode(207, 11, '\u3e7c').intern());
        }

        // When the third alias appeared, the key produced by the second alias is dropped, so the
        // two renamed keys don't remain side by side.
        if (thirdAliasFound) {
            attributionMap.remove(decode(143, 12, '\0').intern());
        }

        return attributionMap;
    }

    /**
     * Copies each top-level JSON entry as a string except one decoded excluded key; malformed JSON
     * yields null instead of a partial map.
     */
    private static HashMap parseJsonMap(String source) {
        HashMap attributionMap = new HashMap();
        try {
            JSONObject json = new JSONObject(source);
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                if (!Arrays.asList(new String[]{decode(218, 8, '\0').intern()}).contains(key)) {
                    attributionMap.put(key, json.getString(key));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return attributionMap;
    }

    /**
     * Reads AppsFlyer's current conversion listener through the first field of that type and wraps
     * it in a proxy that keeps the original as delegate; an existing proxy is left alone, so
     * repeated calls don't stack wrappers.
     */
    static void registerConversionListener(Context context) {
        try {
            Field conversionListenerField = IntegrationUtils.getFirstFieldOfType(AppsFlyerLib.getInstance(),
                    AppsFlyerConversionListener.class);
            conversionListenerField.setAccessible(true);
            AppsFlyerConversionListener originalListener = (AppsFlyerConversionListener) conversionListenerField.get(AppsFlyerLib.getInstance());
            if (!(originalListener instanceof ConversionListenerProxy)) {
                AppsFlyerLib.getInstance().registerConversionListener(context,
                        new ConversionListenerProxy(originalListener));
            }
            // Set also when the proxy was already in place; on any failure it stays false and the
            // delayed task does nothing.
            listenerRegistered = true;
        } catch (Throwable e) {
            IntegrationUtils.sendErrorForIntegration(decode(3, 27, '\0').intern(),
                    decode(228, 28, '\u2ed5').intern(), decode(84, 9, '\0').intern(), e);
        }
    }

    /**
     * Keeps the listener that AppsFlyer held before the swap as its delegate.
     */
    final static class ConversionListenerProxy implements AppsFlyerConversionListener {
        private AppsFlyerConversionListener delegate;

        ConversionListenerProxy(AppsFlyerConversionListener delegate) {
            this.delegate = delegate;
        }
    }

    /**
     * State shared by registration, the delayed send and its retries: the two flags gate the
     * delayed task and retryCount caps its attempts.
     */
    private static boolean eventSent = false;
    private static boolean listenerRegistered = false;
    private static int retryCount = 0;

}
