/*
 * Adapts the Facebook Audience Network SDK to the TracebackListener interface: it reports a
 * listener name, versions and a supported SDK range, and fills the shared fields that go on every
 * ad event. Placement IDs are found by searching an ad parameter object's declared fields for a
 * DisplayAdController that holds a string matching a pattern. Click URLs must start with one of
 * two accepted prefixes and must not, once URL-decoded, start with either of two ignored prefixes.
 * All literal text comes from decodeString, which reads slices of a character table that a static
 * block fills before eventKeys is built.
 */
package com.dralatec.traceback.integrations.facebookan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.internal.DisplayAdController;
import com.facebook.ads.internal.settings.AdSdkVersion;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.TracebackListener;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Audience Network ads integration for Traceback
 */
class AdIntegration implements TracebackListener {
    static final String SOURCE_FACEBOOK = "facebook";
    Map<String, JSONObject> cachedAdData = new HashMap<>();
    private FacebookAdTracker facebookTracker;
    private FacebookBannerIntegration bannerIntegration;
    private NativeAdTracker nativeTracker;

    @Override
    public String getListenerName() {
        // intern() returns one canonical instance, so repeated calls give identical String objects
        // even though each call decodes afresh.
        return decodeString(8, (char) 0, 0).intern();
    }

    @Override
    public String getListenerVersion() {
        return decodeString(5, (char) 0, 8).intern();
    }

    @Override
    public String getSdkVersion() {
        String result = null;

        try {
            // Reads the first String-typed field as a static value; the second lookup covers the
            // class living in another package. Any Throwable, including NoClassDefFoundError when
            // neither class exists, ends in null.
            result = (String) IntegrationUtils.getFirstFieldOfType(AdSdkVersion.class, String.class).get(null);
        } catch (Throwable e) {
            try {
                result = (String) IntegrationUtils.getFirstFieldOfType(
                        com.facebook.ads.internal.AdSdkVersion.class, String.class).get(null);
            } catch (Throwable e2) {
                result = null;
            }
        }

        return result;
    }

    @Override
    public String getMinSdkVersion() {
        return decodeString(6, (char) 0, 13).intern();
    }

    @Override
    public String getMaxSdkVersion() {
        return decodeString(6, (char) 0, 19).intern();
    }

    @Override
    public void initialize(Context context) {
        // The trackers are created only here, so they stay null until initialize runs, and a
        // second call replaces them.
        facebookTracker = new FacebookAdTracker();
        bannerIntegration = new FacebookBannerIntegration();
        nativeTracker = new NativeAdTracker();
    }

    @Override
    public void shutdown() {
    }

    /**
     * Mutates and returns the caller's object; if a put throws, the error is logged and the
     * remaining puts are skipped. A null adType puts null rather than failing in getValue.
     */
    final JSONObject prepareEventData(JSONObject eventData, Advertising.AdType adType, String destination) {
        try {
            eventData.put(decodeString(11, (char) 62833, 25).intern(), destination);
            eventData.put(LocalEventConsts.EVENT_KEY_AD_TYPE, adType != null ? adType.getValue() : null);
            eventData.put(LocalEventConsts.EVENT_KEY_INTEGRATION, getListenerName());
            eventData.put(LocalEventConsts.EVENT_KEY_IV, getListenerVersion());
            eventData.put(LocalEventConsts.EVENT_KEY_SIV, getSdkVersion());
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(25, (char) 17399, 36).intern(), decodeString(27, (char) 0, 61).intern() + e.getLocalizedMessage());
        }

        return eventData;
    }

    final String readPlacementId(Object adParams) {
        String result = null;
        IntegrationUtils.ObjectField objectField = IntegrationUtils.getObjectField(
                adParams,
                new IntegrationUtils.ObjectFieldChecker() {
                    @Override
                    public boolean check(IntegrationUtils.ObjectField objectField) {
                        // A field is accepted only if extractAdString can pull a string from its
                        // value, so the match below is guaranteed to yield one.
                        return objectField.getValue() != null && extractAdString(objectField.getValue()) != null;
                    }
                },
                new IntegrationUtils.FieldGetter() {
                    @Override
                    public Field[] get(Object object) {
                        // Only the object's own class fields are listed, not inherited ones.
                        return object.getClass().getDeclaredFields();
                    }
                },
                Arrays.asList(decodeString(13, (char) 0, 238).intern()),
                4
        );
        if (objectField != null) {
            // getObjectField returns the field, not the string, so the extraction is repeated on
            // its value.
            result = extractAdString(objectField.getValue());
        }

        return result;
    }

    // The event argument at this index, or null when the poster gave fewer
    static Object getParam(int index, Object... args) {
        return args != null && index < args.length ? args[index] : null;
    }

    // The package of the receiver's class: the SDK that listens for the ad's broadcasts
    static String getSourceFromReceiver(BroadcastReceiver receiver) {
        String name = receiver.getClass().getName();
        // For "a.b.Receiver" lastIndexOf gives 3 and the result is "a.b"; a class in the default
        // package gives -1, clamped to 0, so the result is an empty string.
        return name.substring(0, Math.max(name.lastIndexOf('.'), 0));
    }

    /**
     * Null or empty URLs and URLs without either accepted prefix are rejected before the ignore
     * list is consulted.
     */
    static boolean shouldReportClick(String url) {
        boolean result = false;

        if (TextUtils.isEmpty(url)) {
            return result;
        }

        if (!(url.startsWith(decodeString(12, (char) 34781, 88).intern()) || url.startsWith(decodeString(16, (char) 0, 100).intern()))) {
            return result;
        }

        return !isIgnoredClickUrl(url);
    }

    static boolean isIgnoredClickUrl(String url) {
        boolean result = false;
        String decoded;
        try {
            // Decoding lets percent-encoded forms match too, since "%2F" becomes "/". A malformed
            // escape throws, and the raw URL is then checked instead.
            decoded = URLDecoder.decode(url, decodeString(5, (char) 0, 116).intern());
        } catch (Exception e) {
            decoded = url;
        }
        if (!TextUtils.isEmpty(decoded)) {
            if (decoded.startsWith(decodeString(58, (char) 9932, 121).intern())) {
                return true;
            }
            if (decoded.startsWith(decodeString(59, (char) 6935, 179).intern())) {
                return true;
            }
        }
        return result;
    }

    private static String extractAdString(Object adObject) {
        String str;
        String pattern = decodeString(12, (char) 8315, 251).intern();
        try {
            // isInstance raises NoClassDefFoundError when the SDK class is absent, which routes
            // control to the plain-string fallback.
            if (!DisplayAdController.class.isInstance(adObject)) {
                return null;
            }
            return IntegrationUtils.getFirstString(adObject, pattern);
        } catch (NoClassDefFoundError e) {
            // SDK classes unavailable: fall back to a plain string that matches the pattern
            if (String.class.isInstance(adObject)) {
                str = (String) adObject;
                // matches() requires the whole string to fit the pattern, not just a substring.
                if (Pattern.compile(pattern).matcher(str).matches()) {
                    return str;
                }
            }
        }
        return null;
    }

    /**
     * Every decodeString call reads charTable[offset + i], so offset plus length must stay within
     * its 1046 entries.
     */
    private static char[] charTable;

    /**
     * Multiplied by the character position, so it changes at each index; the product wraps in long
     * arithmetic, and only the low 16 bits survive the cast to char.
     */
    private static long xorKey = -1765610356728379413L;
    static {
        try {
            char[] chars = new char[1046];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 1046);
            charTable = chars;
        } catch (Throwable th) {
            // A checked exception is rethrown undeclared; the JVM then wraps it in
            // ExceptionInInitializerError, so the class fails to load.
            throw sneakyThrow(th);
        }
    }

    static final String eventKeys;

    static {
        // Static blocks run in textual order, so charTable is ready here; moving this block above
        // the table's block would read a null array.
        eventKeys = decodeString(547, (char) 0, 263).intern() + LocalEventConsts.EVENT_KEY_DESTINATION_URL + decodeString(18, (char) 0, 810).intern() + decodeString(45, (char) 44082, 828).intern() + decodeString(16, (char) 9812, 873).intern() + LocalEventConsts.EVENT_KEY_FINAL_URL + decodeString(16, (char) 12587, 889).intern() + decodeString(5, (char) 0, 905).intern() + decodeString(15, (char) 0, 910).intern() + LocalEventConsts.EVENT_KEY_CLICK_SOURCE + decodeString(10, (char) 0, 925).intern() + decodeString(4, (char) 0, 935).intern() + decodeString(64, (char) 0, 939).intern() + decodeString(16, (char) 32549, 1003).intern() + decodeString(18, (char) 17993, 1019).intern() + decodeString(3, (char) 0, 1037).intern() + decodeString(6, (char) 0, 1040).intern();
    }

    // Decodes a slice of the character table, XOR-ed with the position-dependent key
    private static String decodeString(int length, char key, int offset) {
        char[] chars = new char[length];
        int index = 0;
        while (index < length) {
            // At index 0 the product term is 0, so the first char is just charTable[offset] XOR
            // key; with key 0 only the position term alters later chars.
            chars[index] = (char) ((((long) charTable[index + offset]) ^ (((long) index) * xorKey)) ^ ((long) key));
            index++;
        }
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // Erasure turns the cast into a no-op, so the original throwable propagates, and the
        // RuntimeException return type lets callers write "throw sneakyThrow(th)".
        throw (T) th;
    }
}
