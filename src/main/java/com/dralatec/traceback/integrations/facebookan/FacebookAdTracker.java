/*
 * Reports Facebook Audience Network ad activity to the app's local event bus: display, impression
 * details, clicks, closes and video progress. The constructor registers four handlers with
 * LocalEventManager, and handleAdDisplayed is the entry point that resets the per-display state
 * (eventData, adType, source, clickUrl, clicked, extras), which later handlers read. Clicks reach
 * the tracker in up to three ways: the ad-clicked event, a wrapped InterstitialAdListener, or
 * local broadcasts caught by AdActionReceiver. Impression details are pulled from the activity's
 * intent extras or, failing that, from its fields through reflection, and posted once per display.
 */
package com.dralatec.traceback.integrations.facebookan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkActivity;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.dralatec.traceback.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Audience Network
 */
final class FacebookAdTracker extends AdIntegration {
    /**
     * Packed character table read by decodeString through an offset and a length; filled once by
     * the static initializer.
     */
    private static char[] encodedChars;
    /**
     * Multiplied by the character index and XORed into each character in decodeString.
     */
    private static long charKey;
    /**
     * Receiver registered in handleAdDisplayed; kept here so handleAdClosed can unregister it.
     */
    private AdActionReceiver actionReceiver;
    private Advertising.AdType adType;
    private String source;
    /**
     * Copy of the last displayed-ad event without its timestamp; the base for click and video
     * events.
     */
    private JSONObject eventData;
    /**
     * Impression data for the current display; non-null means the impression was already posted,
     * and handleAdDisplayed resets it to null.
     */
    private JSONObject extras;
    /**
     * Last non-empty click URL seen by handleAdClicked, used later by AdActionReceiver when a
     * click broadcast arrives.
     */
    private String clickUrl;
    /**
     * Set once a click is reported for this display so the broadcast path does not report it
     * again.
     */
    private boolean clicked;

    static {
        // Fills the table with 1333 chars, two bytes per char in big-endian order (the ByteBuffer
        // default); any failure is rethrown unchecked, which fails class initialization.
        try {
            char[] chars = new char[1333];
            ByteBuffer.wrap(""
                    .getBytes("")).asCharBuffer().get(chars, 0, 1333);
            encodedChars = chars;
            charKey = 8366007977418929099L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each handler key is an event constant plus the same two decoded suffixes, so all four events
     * are scoped to this integration; the handlers reach instance state through the captured
     * tracker.
     */
    FacebookAdTracker() {
        IntegrationUtils.setupActivityListener(createEventWithName(AudienceNetworkActivity.class.getName()));
        final FacebookAdTracker tracker = this;
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_DISPLAYED + decodeString(1, '\0', 0).intern()
                + decodeString(18, '\0', 1).intern(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... args) {
                // The activity is taken from the event arguments at index 1.
                handleAdDisplayed(tracker, eventData, (Activity) getParam(1, args));
            }
        });
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_DISPLAYED_EXTRA + decodeString(1, '\0', 0).intern()
                + decodeString(18, '\0', 1).intern(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... args) {
                handleImpressionExtra(tracker, eventData);
            }
        });
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_CLICKED + decodeString(1, '\0', 0).intern()
                + decodeString(18, '\0', 1).intern(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... args) {
                handleAdClicked(tracker, eventData);
            }
        });
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_CLOSED + decodeString(1, '\0', 0).intern()
                + decodeString(18, '\0', 1).intern(), new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... args) {
                handleAdClosed(tracker, eventData, (Activity) getParam(1, args));
            }
        });
    }

    /**
     * Puts four entries: the given name, a decoded value, SOURCE_FACEBOOK and true; on
     * JSONException the error is logged and the partly filled object is still returned.
     */
    private static JSONObject createEventWithName(String name) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(decodeString(14, '\u00da', 19).intern(), name);
            eventData.put(decodeString(14, '\u1e47', 33).intern(), decodeString(18, '\0', 1).intern());
            eventData.put(decodeString(10, '\0', 47).intern(), SOURCE_FACEBOOK);
            eventData.put(decodeString(16, '\u98a5', 57).intern(), true);
        } catch (JSONException ee) {
            LogUtils.LogError(decodeString(35, '\0', 73).intern(), decodeString(29, '\0', 108).intern() + ee
                    + decodeString(3, '\u01a0', 137).intern() + ee.getLocalizedMessage());
        }
        return eventData;
    }

    private static boolean isVideoActivity(Activity activity) {
        // A null type, which getActivityType returns on any failure, makes the check false.
        String activityType = getActivityType(activity);
        return activityType != null && (activityType.equals(decodeString(5, '\u205d', 140).intern())
                || activityType.equals(decodeString(17, '\udbf6', 145).intern()));
    }

    private static boolean isBrowserActivity(Activity activity) {
        String activityType = getActivityType(activity);
        return activityType != null && (activityType.equals(decodeString(7, '\0', 162).intern())
                || activityType.equals(decodeString(21, '\0', 169).intern()));
    }

    /**
     * Matches four decoded type names; extractImpressionData treats the first two differently from
     * the other two.
     */
    private static boolean isInterstitialActivity(Activity activity) {
        String activityType = getActivityType(activity);
        return activityType != null && (
                activityType.equals(decodeString(6, '\uc6f5', 190).intern()) ||
                        activityType.equals(decodeString(25, '\0', 196).intern()) ||
                        activityType.equals(decodeString(25, '\0', 221).intern()) ||
                        activityType.equals(decodeString(28, '\u4ed3', 246).intern())
        );
    }

    /**
     * Any exception, such as missing extras or a missing key giving a NullPointerException, is
     * reported and turned into null, so every caller must handle null; each call re-reads the
     * intent and reports again on failure.
     */
    private static String getActivityType(Activity activity) {
        try {
            return activity.getIntent().getExtras().get(decodeString(8, '\0', 274).intern()).toString();
        } catch (Exception ee) {
            IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                    decodeString(27, '\u9410', 282).intern(), decodeString(8, '\0', 309).intern(), ee);
        }
        return null;
    }

    /**
     * Picks one of three sources: a reflected String field for the first two interstitial types, a
     * list inside the extras for the other interstitial types, and for everything else a
     * serialized string from the extras or a reflected field, which is then parsed for a click
     * URL.
     */
    private JSONObject extractImpressionData(Activity activity) {
        JSONObject eventData = null;
        if (isInterstitialActivity(activity)) {
            String type = getActivityType(activity);
            if (type != null && (type.equals(decodeString(6, '\uc6f5', 190).intern())
                    || type.equals(decodeString(25, '\0', 196).intern()))) {
                IntegrationUtils.ObjectField inter = IntegrationUtils.getObjectField(activity,
                        new PrefixFieldChecker(this), new DeclaredFieldsGetterAlt(this),
                        Arrays.asList(decodeString(13, '\u770f', 1249).intern()), 4);
                if (inter != null) {
                    // The found field value is used both as the destination URL and, through
                    // decodeUrlParam, as the source of the final URL.
                    String finalUrl = (String) inter.getValue();
                    eventData = createEventData(finalUrl, decodeUrlParam(finalUrl),
                            decodeString(6, '\u09f6', 458).intern());
                }
            } else {
                eventData = extractFromBundleList(activity);
            }
        } else {
            String data;
            Bundle bundle = activity.getIntent().getExtras();
            if (bundle != null) {
                // Tries a first extras key and falls back to a second; a String is used as is, a
                // byte array is gunzipped, and any other type counts as no data.
                Object serData = bundle.get(decodeString(34, '\0', 317).intern());
                if (serData == null) {
                    serData = bundle.get(decodeString(6, '\0', 351).intern());
                }
                if (serData instanceof String) {
                    data = (String) serData;
                } else if (serData instanceof byte[]) {
                    data = gunzipToString((byte[]) serData);
                } else {
                    data = null;
                }
            } else {
                data = null;
            }
            // Only when the extras yield nothing is the activity's fields searched by reflection.
            if (data == null) {
                IntegrationUtils.ObjectField object;
                object = IntegrationUtils.getObjectField(activity,
                        new KeywordFieldChecker(this), new DeclaredFieldsGetter(this),
                        Arrays.asList(decodeString(13, '\u770f', 1249).intern()), 4);
                if (object != null) {
                    data = (String) object.getValue();
                }
            }
            if (data != null) {
                String clickUrl = null;
                String clickSource = null;
                // Each piece is split again and only its first part is matched; the first piece
                // matching either pattern wins and the loop stops, so later pieces are never
                // examined.
                for (String keyValue : data.split(decodeString(7, '\uca31', 357).intern())) {
                    String key = keyValue.split(decodeString(4, '\0', 364).intern())[0];
                    Matcher matcher = Pattern.compile(decodeString(19, '\0', 368).intern()).matcher(key);
                    if (matcher.matches()) {
                        // The split separator is put back in front of the captured group to
                        // rebuild the URL; this pattern match yields no click source.
                        clickUrl = decodeString(7, '\uca31', 357).intern() + matcher.group(1);
                        clickSource = null;
                        break;
                    }
                    matcher = Pattern.compile(decodeString(23, '\0', 387).intern()).matcher(key);
                    if (matcher.matches()) {
                        clickUrl = decodeString(7, '\uca31', 357).intern() + matcher.group(1);
                        // The second pattern also derives the final URL from the rebuilt click
                        // URL.
                        clickSource = decodeUrlParam(clickUrl);
                        break;
                    }
                }
                if (clickUrl != null) {
                    eventData = createEventData(clickUrl, clickSource, decodeString(4, '\u2e70', 410).intern());
                }
            }
        }
        return eventData;
    }

    /**
     * With org.json a null value removes the key, so a null finalUrl leaves EVENT_KEY_FINAL_URL
     * out of the result instead of storing null.
     */
    private static JSONObject createEventData(String clickUrl, String finalUrl, String source) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(LocalEventConsts.EVENT_KEY_DESTINATION_URL, clickUrl);
            eventData.put(LocalEventConsts.EVENT_KEY_FINAL_URL, finalUrl);
            eventData.put(LocalEventConsts.EVENT_KEY_IMP_EXTRA_SOURCE, source);
        } catch (JSONException ee) {
            // Ignore
        }
        return eventData;
    }

    /**
     * Returns null when the URI starts with a decoded prefix or lacks the marker; otherwise
     * returns the URL-decoded text after the marker.
     */
    private static String decodeUrlParam(String uri) {
        String url = null;
        try {
            if (uri.startsWith(decodeString(12, '\0', 414).intern())) {
                return url;
            }
            int markerIndex = uri.indexOf(decodeString(5, '\ub5d6', 426).intern());
            if (markerIndex < 0) {
                return url;
            }
            // The offset 5 equals the marker's decoded length, so decoding starts right after it;
            // for a marker at index 10 the substring starts at 15.
            url = uri.substring(markerIndex + 5);
            // If decoding throws, url already holds the undecoded substring, so that raw text is
            // returned after the error is reported.
            url = URLDecoder.decode(url, decodeString(5, '\0', 431).intern());
        } catch (Exception ee) {
            IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                    decodeString(22, '\0', 436).intern(), decodeString(8, '\0', 309).intern(), ee);
        }
        return url;
    }

    /**
     * Reads an object from the extras, takes its first List-typed field and builds the event from
     * the list's first item only, since the loop returns on its first pass; an empty or null list
     * gives null.
     */
    private static JSONObject extractFromBundleList(Activity activity) {
        Object analytics = activity.getIntent().getExtras().get(decodeString(14, '\u7d09', 464).intern());
        if (analytics != null) {
            try {
                List list = (List) IntegrationUtils.getFirstFieldOfType(analytics.getClass(),
                        List.class).get(analytics);
                if (list != null) {
                    for (Object item : list) {
                        String clickUrl = IntegrationUtils.getFirstString(item,
                                decodeString(9, '\u8edf', 478).intern());
                        // The final URL is one query parameter of the click URL.
                        String finalUrl = IntegrationUtils.getQueryParameter(clickUrl,
                                decodeString(4, '\0', 487).intern());
                        return createEventData(clickUrl, finalUrl, decodeString(6, '\ud195', 491).intern());
                    }
                }
            } catch (Exception ee) {
                IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                        decodeString(49, '\ue3c5', 497).intern() + ee.getLocalizedMessage(),
                        decodeString(8, '\0', 309).intern(), ee);
                return null;
            }
        }
        return null;
    }

    /**
     * Any failure, including bytes that are not valid gzip, gives null, which
     * extractImpressionData treats as no data.
     */
    private static String gunzipToString(byte[] bytes) {
        String data;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            GZIPInputStream gzipIn = new GZIPInputStream(bais);
            data = readStreamToString(gzipIn);
            gzipIn.close();
            bais.close();
        } catch (Exception ee) {
            data = null;
        }
        return data;
    }

    /**
     * Copies the stream in 4096-char chunks through an InputStreamReader with the platform default
     * charset until read returns -1.
     */
    private static String readStreamToString(InputStream input) throws IOException {
        Writer writer = new StringWriter();
        Reader reader = new InputStreamReader(input);
        char[] array = new char[1024 * 4];
        int numRead;
        while ((numRead = reader.read(array)) != -1) {
            writer.write(array, 0, numRead);
        }
        String str = writer.toString();
        writer.close();
        reader.close();
        return str;
    }

    /**
     * Runs at most once per display because extras is set here and only cleared by
     * handleAdDisplayed; data carrying none of the three URL or advertiser keys is dropped.
     */
    private void handleImpression(JSONObject eventData) {
        if (extras != null) {
            return;
        }
        if (!eventData.has(LocalEventConsts.EVENT_KEY_FINAL_URL)
                && !eventData.has(LocalEventConsts.EVENT_KEY_DESTINATION_URL)
                && !eventData.has(LocalEventConsts.EVENT_KEY_ADVERTISER_ID)) {
            return;
        }
        // The stored copy has no timestamp, so merging it into later events never overwrites their
        // own timestamps, while the posted impression keeps the original one.
        this.extras = IntegrationUtils.copyJSONObject(eventData);
        extras.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
        LocalEventManager.post(LocalEventConsts.EVENT_IMP_EXTRA, prepareEventData(eventData, adType, source));
    }

    /**
     * Tries three extras keys in order and returns the first present; getString yields null when
     * that value is not a String, and missing extras are reported and give null.
     */
    private static String getAdId(Activity activity) {
        try {
            String[] adIdKeys = new String[] {
                decodeString(8, '\u1678', 546).intern(), decodeString(22, '\0', 554).intern(),
                decodeString(30, '\0', 576).intern()
            };
            for (String key : adIdKeys) {
                if (activity.getIntent().getExtras().containsKey(key)) {
                    return activity.getIntent().getExtras().getString(key);
                }
            }
        } catch (Exception ee) {
            IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                    decodeString(44, '\u01e5', 606).intern() + ee.getLocalizedMessage(),
                    decodeString(8, '\0', 309).intern(), ee);
        }
        return null;
    }

    /**
     * Returns true when the activity holds a non-null InterstitialAd, whether its listener was
     * just wrapped or already was; returns false when none is found or any step throws, which
     * makes handleAdDisplayed fall back to broadcasts.
     */
    private boolean wrapInterstitialListener(Activity activity) {
        try {
            IntegrationUtils.ObjectField inter = IntegrationUtils.getObjectField(activity, new IntegrationUtils.ObjectFieldChecker() {
                @Override
                public boolean check(IntegrationUtils.ObjectField objectField) {
                    Class<?> type = objectField.getField().getType();
                    return type.equals(InterstitialAd.class) && objectField.getValue() != null;
                }
            }, new IntegrationUtils.FieldGetter() {
                @Override
                public Field[] get(Object object) {
                    return IntegrationUtils.getFields(object, true);
                }
            }, Arrays.asList(decodeString(13, '\u770f', 1249).intern()), 9);
            if (inter != null) {
                InterstitialAd interstitialAd = (InterstitialAd) inter.getValue();
                // Reads the ad's first field of listener type; the listener may be null, which the
                // wrapper tolerates.
                InterstitialAdListener listener = (InterstitialAdListener) IntegrationUtils.getFirstFieldOfType(
                        inter.getValue(), InterstitialAdListener.class).get(interstitialAd);
                // Skipping an existing wrapper keeps repeated displays from nesting wrappers and
                // reporting one click twice.
                if (listener instanceof InterstitialListenerWrapper) {
                    return true;
                }
                interstitialAd.setAdListener(new InterstitialListenerWrapper(listener));
                return true;
            }
        } catch (Exception ee) {
            IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                    decodeString(27, '\0', 1222).intern(), decodeString(8, '\0', 309).intern(), ee);
        }
        return false;
    }

    /**
     * Wraps the interstitial's own listener to report clicks, and puts the original
     * listener back when the interstitial is dismissed.
     */
    final class InterstitialListenerWrapper implements InterstitialAdListener {
        /**
         * XORed into every character decoded in onAdClicked.
         */
        private static final int CLICK_SOURCE_KEY = -46403701;
        private FacebookAdTracker outer;
        /**
         * Original listener; may be null, so each callback checks it before forwarding.
         */
        private InterstitialAdListener delegate;

        InterstitialListenerWrapper(InterstitialAdListener delegate) {
            this.outer = FacebookAdTracker.this;
            this.delegate = delegate;
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            if (delegate != null) {
                delegate.onError(ad, adError);
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            if (delegate != null) {
                delegate.onAdLoaded(ad);
            }
        }

        /**
         * The destination comes from the stored impression data only when an impression was
         * already posted; the click is reported before the original listener is told.
         */
        @Override
        public void onAdClicked(Ad ad) {
            String destination = null;
            if (outer.extras != null) {
                destination = outer.extras.optString(LocalEventConsts.EVENT_KEY_DESTINATION_URL, null);
            }
            // Decodes the click source
            char[] encoded = "".toCharArray();
            char[] seed = "".toCharArray();
            char[] key = "".toCharArray().clone();
            char[] seedCopy = seed.clone();
            key[0] ^= 0xdfaa;
            seedCopy[2] += 0;
            int length = encoded.length;
            char[] decoded = new char[length];
            // Each output char XORs the encoded char with key[(index + 3) % 4] after
            // ShuffleMixer.mix runs for that index, then with CLICK_SOURCE_KEY; index 0 uses key
            // slot 3, index 1 uses slot 0.
            for (int index = 0; index < length; index++) {
                ShuffleMixer.mix(key, seedCopy, index);
                decoded[index] = (char) (int) ((long) (encoded[index] ^ key[(index + 3) % 4]) ^ CLICK_SOURCE_KEY);
            }
            postAdClick(outer, outer.eventData, outer.adType, outer.source, destination,
                    new String(decoded).intern());
            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
            if (delegate != null) {
                delegate.onInterstitialDisplayed(ad);
            }
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            // Putting the original listener back means wrapInterstitialListener will wrap the same
            // ad again on its next display, since the instanceof check then fails.
            if (ad instanceof InterstitialAd) {
                ((InterstitialAd) ad).setAdListener(this.delegate);
            }
            if (delegate != null) {
                delegate.onInterstitialDismissed(ad);
            }
        }
    }

    /**
     * Collects every receiver registered in the LocalBroadcastManager, skips those whose class
     * name starts with a decoded prefix, and returns the source for the first one whose named
     * string field equals the action; a null action skips all receivers and gives null.
     */
    private String findBroadcastReceiver(Activity activity, String action) {
        try {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
            List<Object> receivers = new ArrayList<Object>();
            for (Field field : getSupportFields()) {
                // The manager's maps are not public, so access must be forced before reading them.
                field.setAccessible(true);
                HashMap registered = (HashMap) field.get(manager);
                receivers.addAll(registered.keySet());
            }
            for (Object item : receivers) {
                BroadcastReceiver receiver = (BroadcastReceiver) item;
                if (receiver.getClass().getName().startsWith(decodeString(10, '\udc21', 1262).intern())
                        || action == null) {
                    continue;
                }
                String receiverAction = IntegrationUtils.getFirstString(receiver, decodeString(20, '\0', 1272).intern());
                if (action.equals(receiverAction)) {
                    return getSourceFromReceiver(receiver);
                }
            }
        } catch (Exception ee) {
            IntegrationUtils.sendErrorForIntegration(decodeString(35, '\0', 73).intern(),
                    decodeString(24, '\0', 1292).intern(), decodeString(8, '\0', 309).intern(), ee);
        }
        return null;
    }

    /**
     * Keeps only declared HashMap fields whose generic type text contains a decoded fragment, so
     * maps with other type arguments are left out.
     */
    private static List<Field> getSupportFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Field field : LocalBroadcastManager.class.getDeclaredFields()) {
            if (field.getType().equals(HashMap.class)) {
                Type type = field.getGenericType();
                if (type.toString().contains(decodeString(17, '\u0d7f', 1316).intern())) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * Receives the local broadcasts sent for the displayed ad.
     */
    final class AdActionReceiver extends BroadcastReceiver {
        /**
         * Subtracted from each table entry in decode.
         */
        private static final int CHAR_SHIFT = 96;
        private final char[] charTable = {};
        private FacebookAdTracker outer;
        /**
         * Ad id this receiver belongs to; broadcasts for other ads are dropped.
         */
        private String action;

        public AdActionReceiver(String action) {
            this.outer = FacebookAdTracker.this;
            this.action = action;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is split into a type and an ad id; the filter already limits actions to
            // this ad's suffix, and the equality check below enforces it again.
            String[] pieces = intent.getAction().split(decode("").intern());
            String type = pieces[0];
            String adId = pieces[1];
            if (!adId.equals(action)) {
                return;
            }
            if (type != null) {
                if (decode("").intern().equals(type)) {
                    // A click is reported at most once per display, using the URL stored by
                    // handleAdClicked; an ignored URL is cleared rather than reported, and clicked
                    // stays false.
                    if (!outer.clicked) {
                        if (isIgnoredClickUrl(outer.clickUrl)) {
                            outer.clickUrl = null;
                        } else {
                            postAdClick(outer, outer.eventData, outer.adType, outer.source,
                                    outer.clickUrl, decode("").intern());
                            outer.clicked = true;
                        }
                    }
                } else if (decode("").intern().equals(type)
                        || decode("").intern().equals(type)) {
                    // Either of these two types ends listening for this ad.
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                } else if (decode("").intern().equals(type)) {
                    FacebookAdTracker.handleVideoStarted(outer);
                } else if (decode("").intern().equals(type)) {
                    FacebookAdTracker.handleVideoCompleted(outer);
                } else if (decode("").intern().equals(type)) {
                    FacebookAdTracker.handleVideoSkipped(outer);
                }
            }
        }

        /**
         * Reads the bytes from last to first, so the output is reversed; each signed byte plus 127
         * indexes charTable and CHAR_SHIFT is subtracted. With bytes {a, b}, chars[0] comes from
         * b.
         */
        private String decode(String encoded) {
            byte[] bytes;
            try {
                bytes = encoded.getBytes("");
            } catch (UnsupportedEncodingException ee) {
                throw sneakyThrow(ee);
            }
            char[] table = charTable;
            int shift = CHAR_SHIFT;
            int length = bytes.length;
            char[] chars = new char[length];
            for (int index = 0; index < length; index++) {
                chars[index] = (char) (table[bytes[length - 1 - index] + 127] - shift);
            }
            return new String(chars);
        }
    }

    /**
     * Works on a copy so the stored display data stays unchanged for later events; a null click
     * URL or source removes that key, and the stored impression data is merged in before posting.
     */
    private static void postAdClick(FacebookAdTracker outer, JSONObject data, Advertising.AdType adType,
                                    String source, String clickUrl, String clickSource) {
        JSONObject eventData = IntegrationUtils.copyJSONObject(data);
        try {
            eventData.put(LocalEventConsts.EVENT_KEY_CLICK_SOURCE, clickSource);
            eventData.put(LocalEventConsts.EVENT_KEY_CLICK_URL, clickUrl);
        } catch (JSONException ee) {
            // Ignore
        }
        if (outer.extras != null) {
            IntegrationUtils.copyJSONEntries(eventData, outer.extras);
        }
        LocalEventManager.post(LocalEventConsts.EVENT_AD_CLICKED, outer.prepareEventData(eventData, adType, source));
    }

    private static void handleImpressionExtra(FacebookAdTracker outer, JSONObject eventData) {
        outer.handleImpression(eventData);
    }

    /**
     * Activities that match none of the ad types return early without touching per-display state;
     * the only event posted for them is the browser-displayed one, and only when the type equals
     * the SDK's BROWSER name.
     */
    private static void handleAdDisplayed(FacebookAdTracker outer, JSONObject eventData, Activity activity) {
        if (!isBrowserActivity(activity) && !isInterstitialActivity(activity)
                && !isVideoActivity(activity)
                && !AudienceNetworkActivity.Type.REWARDED_VIDEO.toString().equals(getActivityType(activity))) {
            if (AudienceNetworkActivity.Type.BROWSER.toString().equals(getActivityType(activity))) {
                LocalEventManager.post(LocalEventConsts.EVENT_BROWSER_DISPLAYED,
                        outer.prepareEventData(eventData, outer.adType, outer.source));
            }
            return;
        }
        // Broadcast listening is set up unless the activity is an interstitial whose listener was
        // wrapped, in which case clicks come through the wrapper; the method call is skipped for
        // non-interstitials.
        if (!isInterstitialActivity(activity) || !outer.wrapInterstitialListener(activity)) {
            String adId = getAdId(activity);
            IntentFilter filter = new IntentFilter();
            // Each of the thirteen actions ends with the ad id, so one receiver covers all event
            // kinds for this ad; a null id is appended as the text "null".
            filter.addAction(decodeString(48, '\0', 650).intern() + adId);
            filter.addAction(decodeString(40, '\0', 698).intern() + adId);
            filter.addAction(decodeString(40, '\u7ea4', 738).intern() + adId);
            filter.addAction(decodeString(38, '\u6341', 778).intern() + adId);
            filter.addAction(decodeString(36, '\udb39', 816).intern() + adId);
            filter.addAction(decodeString(46, '\0', 852).intern() + adId);
            filter.addAction(decodeString(41, '\0', 898).intern() + adId);
            filter.addAction(decodeString(39, '\u9f8a', 939).intern() + adId);
            filter.addAction(decodeString(38, '\0', 978).intern() + adId);
            filter.addAction(decodeString(42, '\u30bb', 1016).intern() + adId);
            filter.addAction(decodeString(57, '\0', 1058).intern() + adId);
            filter.addAction(decodeString(54, '\u6887', 1115).intern() + adId);
            filter.addAction(decodeString(53, '\0', 1169).intern() + adId);
            outer.actionReceiver = outer.new AdActionReceiver(adId);
            LocalBroadcastManager.getInstance(activity).registerReceiver(outer.actionReceiver, filter);
        }
        // Per-display state is reset before any event is posted, so clicks and video events from
        // the previous ad cannot leak into this one.
        outer.eventData = IntegrationUtils.copyJSONObject(eventData);
        outer.eventData.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
        outer.clickUrl = null;
        outer.clicked = false;
        // The early return means the final branch is reached only by the rewarded-video type.
        if (isBrowserActivity(activity) || isInterstitialActivity(activity)) {
            outer.adType = Advertising.AdType.INTERSTITIAL;
        } else if (isVideoActivity(activity)) {
            outer.adType = Advertising.AdType.VIDEO;
        } else {
            outer.adType = Advertising.AdType.REWARDED_VIDEO;
        }
        outer.source = outer.findBroadcastReceiver(activity, getAdId(activity));
        // Cleared so handleImpression accepts this display's impression.
        outer.extras = null;
        // Post the initial event
        LocalEventManager.post(LocalEventConsts.EVENT_AD_DISPLAYED, outer.prepareEventData(eventData, outer.adType, outer.source));
        // Post impression data if possible
        JSONObject impressionData = outer.extractImpressionData(activity);
        if (impressionData != null) {
            try {
                // Carries the display event's ad hash over to the impression; a missing hash
                // yields null, which removes the key.
                impressionData.put(LocalEventConsts.EVENT_KEY_AD_HASH,
                        eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH, null));
            } catch (JSONException ee) {
                // Ignore
            }
            outer.handleImpression(impressionData);
        }
    }

    /**
     * A non-empty URL is stored even when the click is not reported, so a later click broadcast
     * can still report it; an empty URL keeps the previous one.
     */
    private static void handleAdClicked(FacebookAdTracker outer, JSONObject eventData) {
        final String url = eventData.optString(LocalEventConsts.EVENT_KEY_CLICK_URL);
        if (!TextUtils.isEmpty(url)) {
            outer.clickUrl = url;
        }
        if (!shouldReportClick(url)) {
            return;
        }
        // The stored impression data is merged into the incoming event object itself before
        // posting.
        if (outer.extras != null) {
            IntegrationUtils.copyJSONEntries(eventData, outer.extras);
        }
        LocalEventManager.post(LocalEventConsts.EVENT_AD_CLICKED, outer.prepareEventData(eventData, outer.adType, outer.source));
        // Set after posting so the broadcast click path does not report the same click again.
        outer.clicked = true;
    }

    /**
     * Uses the same activity-type gate as handleAdDisplayed; for ad activities it posts the close
     * with impression data merged and then unregisters this display's receiver.
     */
    private static void handleAdClosed(FacebookAdTracker outer, JSONObject eventData, Activity activity) {
        if (!isBrowserActivity(activity)
                && !isInterstitialActivity(activity)
                && !isVideoActivity(activity)
                && !AudienceNetworkActivity.Type.REWARDED_VIDEO.toString().equals(getActivityType(activity))) {
            if (AudienceNetworkActivity.Type.BROWSER.toString().equals(getActivityType(activity))) {
                LocalEventManager.post(LocalEventConsts.EVENT_BROWSER_CLOSED, outer.prepareEventData(eventData, outer.adType, outer.source));
            }
            return;
        }
        if (outer.extras != null) {
            IntegrationUtils.copyJSONEntries(eventData, outer.extras);
        }
        LocalEventManager.post(LocalEventConsts.EVENT_AD_CLOSED, outer.prepareEventData(eventData, outer.adType, outer.source));
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(outer.actionReceiver);
    }

    /**
     * Built from the stored display data alone; unlike completion, no impression data is merged.
     */
    private static void handleVideoStarted(FacebookAdTracker outer) {
        JSONObject eventData = IntegrationUtils.copyJSONObject(outer.eventData);
        LocalEventManager.post(LocalEventConsts.EVENT_VIDEO_STARTED, outer.prepareEventData(eventData, outer.adType, outer.source));
    }

    private static void handleVideoCompleted(FacebookAdTracker outer) {
        JSONObject eventData = IntegrationUtils.copyJSONObject(outer.eventData);
        // Completion events carry the impression data when one was posted.
        if (outer.extras != null) {
            IntegrationUtils.copyJSONEntries(eventData, outer.extras);
        }
        LocalEventManager.post(LocalEventConsts.EVENT_VIDEO_COMPLETED, outer.prepareEventData(eventData, outer.adType, outer.source));
    }

    /**
     * Like the start event, skip events carry only the stored display data.
     */
    private static void handleVideoSkipped(FacebookAdTracker outer) {
        JSONObject eventData = IntegrationUtils.copyJSONObject(outer.eventData);
        LocalEventManager.post(LocalEventConsts.EVENT_VIDEO_SKIPPED, outer.prepareEventData(eventData, outer.adType, outer.source));
    }

    // Decodes a string from the packed character table
    private static String decodeString(int length, char key, int offset) {
        // Each char is encodedChars[offset + index] XOR (index * charKey) XOR key, cut to 16 bits;
        // at index 0 the product is zero, so the first char is the table entry XOR key. Callers
        // use ranges that sit end to end, for example (1, 18) covers entries 1 to 18 and the next
        // range starts at 19.
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (encodedChars[offset + index] ^ index * charKey ^ key);
        }
        return new String(chars);
    }

    // Rethrows any throwable without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is rethrown without wrapping; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), and the
        // method never returns normally.
        throw (T) thrown;
    }
}
