/*
 * Watches for Facebook Audience Network banner AdViews and turns their display and click events
 * into the SDK's own ad-displayed and ad-clicked events. The constructor sets up view listeners
 * with the descriptor from createEventData, then registers two LocalEvent handlers that each get
 * the banner's WebView as their first argument. The display handler finds the enclosing AdView by
 * walking up the parent chain, swaps its listener for a BannerAdListener, and caches the event
 * JSON under the WebView's hex hash code. The click handler and BannerAdListener.onAdClicked share
 * that state, and clickedViews keeps onAdClicked from repeating a click the handler already
 * posted.
 */
package com.dralatec.traceback.integrations.facebookan;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdView;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.IntegrationUtils;
import com.dralatec.traceback.LocalEvent;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.dralatec.traceback.LogUtils;
import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook Audience Network Banner ad integration.
 * <p/>
 * It finds the AdView that holds an ad's WebView and wraps the AdView's
 * listener, found using reflection, so that clicks get reported.
 */
final class FacebookBannerIntegration extends AdIntegration {

    /**
     * Event JSON from the last display of each WebView, keyed by Integer.toHexString of its
     * hashCode, with the timestamp removed; onAdClicked copies it as the base of its click event.
     */
    private Map<String, JSONObject> displayedAds = new HashMap<String, JSONObject>();
    /**
     * Last non-empty click URL the click handler saw for each WebView hash; it is cleared on each
     * new display, and onAdClicked drops it when the URL is ignored.
     */
    private Map<String, String> clickUrls = new HashMap<String, String>();
    /**
     * Hashes of WebViews whose click the click handler already posted; onAdClicked returns early
     * for these, and a new display clears the entry.
     */
    private Set<String> clickedViews = new HashSet<String>();

    /**
     * Builds the descriptor passed to IntegrationUtils.setupViewListeners: four entries, among
     * them the AdView class name, the source constant and a boolean true. If a put throws
     * JSONException, the error is logged and the partly filled object is still returned.
     */
    private static JSONObject createEventData() {

        JSONObject eventData = new JSONObject();

        try {
            eventData.put(decodeString(15, '\0', 17).intern(), AdView.class.getName());
            eventData.put(decodeString(14, '\u634c', 32).intern(), decodeString(16, '\0', 1).intern());
            eventData.put(decodeString(10, '\u7bae', 46).intern(), SOURCE_FACEBOOK);
            eventData.put(decodeString(16, '\u8182', 56).intern(), true);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString(29, '\0', 72).intern(), decodeString(29, '\0', 101).intern() + e
                    + decodeString(3, '\u793e', 130).intern() + e.getLocalizedMessage());
        }

        return eventData;
    }

    /**
     * Both event names are the integration event constants with the same two decoded suffixes
     * appended, so the two handlers listen on matching display and click channels.
     */
    FacebookBannerIntegration() {
        // first, we set up the view listeners that watch for AdView objects
        IntegrationUtils.setupViewListeners(FacebookBannerIntegration.createEventData());

        // then, we register for the displayed/clicked events of ads
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_DISPLAYED + decodeString(1, '\u7a6c', 0).intern() + decodeString(16, '\0', 1).intern(),
                        new LocalEvent() {
                            @Override
                            public void onEvent(JSONObject eventData, Object... args) {

                                // The first event argument is taken as the banner's WebView; it is
                                // used both to find the AdView and as the key of the per-view
                                // maps.
                                WebView webView = (WebView) getParam(0, args);
                                AdView adView;

                                try {
                                    // When no ancestor is an AdView, findAdView gives null and no
                                    // listener is wrapped, but the display is still cached and
                                    // posted.
                                    adView = findAdView(webView);

                                    if (adView != null) {
                                        Field field;
                                        AdListener listener;

                                        // wrap the AdView's current listener, unless it is already wrapped
                                        field = IntegrationUtils.getFirstFieldOfType(adView, AdListener.class);
                                        // The listener is read straight from the field found by
                                        // its type, so access has to be forced before the read.
                                        field.setAccessible(true);
                                        listener = (AdListener) field.get(adView);

                                        // Without this check, each new display event on the same
                                        // AdView would add another wrapper layer, and every
                                        // layer's onAdClicked would schedule its own report.
                                        if (!(listener instanceof BannerAdListener)) {
                                            adView.setAdListener(new BannerAdListener(listener, webView));
                                        }
                                    }
                                } catch (Exception e) {
                                    // Reflection or cast failures are reported as integration
                                    // errors and the handler carries on, so the caching and the
                                    // displayed event below still happen.
                                    IntegrationUtils.sendErrorForIntegration(decodeString(29, '\0', 72).intern(), decodeString(36, '\0', 133).intern() + e.getLocalizedMessage(), decodeString(8, '\0', 169).intern(), e);
                                }

                                // now we cache the JSON data for when the ad is clicked
                                String adHash = Integer.toHexString(webView.hashCode());
                                // The copy kept in displayedAds has no timestamp, so a click event
                                // built from it later does not carry the display time.
                                JSONObject savedData = IntegrationUtils.copyJSONObject(eventData);
                                savedData.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
                                displayedAds.put(adHash, savedData);
                                // A new display resets click state for this WebView: its old click
                                // URL and clicked mark are cleared, and the cachedAdData entry for
                                // the event's ad hash is removed before it may be filled again
                                // below.
                                clickUrls.remove(adHash);
                                clickedViews.remove(adHash);
                                cachedAdData.remove(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH));

                                // the ad data is cached when it has a final url, a destination url or an advertiser id
                                if (!eventData.has(LocalEventConsts.EVENT_KEY_FINAL_URL)) {
                                    // All three branches store the same timestamp-free copy under
                                    // the event's ad-hash value; they differ only in which key
                                    // qualifies it, checked as final url, then destination url,
                                    // then advertiser id. An event with only an advertiser id is
                                    // cached; one with none of the three is not, so the lookup
                                    // below finds nothing.
                                    if (!eventData.has(LocalEventConsts.EVENT_KEY_DESTINATION_URL)) {
                                        // without a destination url, we try at least the advertisers id
                                        if (eventData.has(LocalEventConsts.EVENT_KEY_ADVERTISER_ID)) {
                                            savedData = IntegrationUtils.copyJSONObject(eventData);
                                            savedData.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
                                            cachedAdData.put(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH), savedData);
                                        }
                                    } else {
                                        savedData = IntegrationUtils.copyJSONObject(eventData);
                                        savedData.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
                                        cachedAdData.put(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH), savedData);
                                    }
                                } else {
                                    savedData = IntegrationUtils.copyJSONObject(eventData);
                                    savedData.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
                                    cachedAdData.put(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH), savedData);
                                }

                                // we add the cached ad data to the event, if we have it
                                if (cachedAdData.get(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)) != null) {
                                    IntegrationUtils.copyJSONEntries(eventData, cachedAdData.get(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)));
                                }

                                // The displayed event is posted with the BANNER type and a
                                // placement id from the enclosing AdView, or a fixed default when
                                // none encloses the WebView.
                                LocalEventManager.post(LocalEventConsts.EVENT_AD_DISPLAYED, prepareEventData(eventData, Advertising.AdType.BANNER, resolvePlacementId(webView)));
                            }
                        }
        );

        //register for click event
        LocalEventManager.register(LocalEventConsts.EVENT_INTG_AD_CLICKED + decodeString(1, '\u7a6c', 0).intern() + decodeString(16, '\0', 1).intern(),
                        new LocalEvent() {
                            @Override
                            public void onEvent(JSONObject eventData, Object... args) {
                                WebView webView = (WebView) getParam(0, args);

                                // optString gives an empty string when the key is missing, so such
                                // an event leaves clickUrls alone but still reaches
                                // shouldReportClick with an empty string.
                                String clickUrl = eventData.optString(LocalEventConsts.EVENT_KEY_CLICK_URL);

                                String adHash = Integer.toHexString(webView.hashCode());

                                // always copy the value, for the sake of the onAdClicked
                                if (!TextUtils.isEmpty(clickUrl)) {
                                    clickUrls.put(adHash, clickUrl);
                                }

                                // the click is only reported when its url is accepted
                                if (!shouldReportClick(clickUrl)) {
                                    // Returning here leaves clickedViews unmarked, so a click this
                                    // handler rejects can still be reported later by onAdClicked.
                                    return;
                                }

                                // we add the cached ad data to the event, if we have it
                                if (cachedAdData.get(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)) == null) {
                                    // we go ahead with the event
                                } else {
                                    IntegrationUtils.copyJSONEntries(eventData, cachedAdData.get(eventData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)));
                                }

                                LocalEventManager.post(LocalEventConsts.EVENT_AD_CLICKED, prepareEventData(eventData, Advertising.AdType.BANNER, resolvePlacementId(webView)));

                                // The mark lasts until the next display of the same WebView and
                                // makes onAdClicked skip this click.
                                clickedViews.add(adHash);
                            }
                        }
        );
    }

    /**
     * Decorator set on the AdView in place of its original listener: each callback is forwarded to
     * the original when there is one, and onAdClicked also schedules a click report. Holding the
     * WebView weakly keeps this listener, which the AdView holds, from keeping the WebView alive.
     */
    final class BannerAdListener implements AdListener {

        private WeakReference<WebView> webViewRef;
        /**
         * The listener that was on the AdView before wrapping; it may be null, which each callback
         * checks.
         */
        private AdListener            delegate;

        public BannerAdListener(AdListener next, WebView webView) {
            delegate = next;
            webViewRef = new WeakReference<WebView>(webView);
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

        @Override
        public void onLoggingImpression(Ad ad) {
            if (delegate != null) {
                delegate.onLoggingImpression(ad);
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            // The report goes into a task on the main looper while the delegate is called right
            // away below, so the original listener is notified before the report is built.
            new Handler(Looper.getMainLooper()).post(new SafeRunnable() {
                @Override
                public void safeRun() throws UnsupportedEncodingException {
                    WebView webView;
                    String adHash;
                    JSONObject savedData;

                    try {
                        webView = webViewRef.get();

                        // The weak reference is empty once the WebView has been collected; nothing
                        // is reported then.
                        if (null == webView)
                            return;

                        // do not report it if it's already been reported
                        adHash = Integer.toHexString(webView.hashCode());
                        if (clickedViews.contains(adHash)) {
                            return;
                        }

                        // A stored URL that isIgnoredClickUrl rejects is dropped and the click
                        // skipped; when no URL was stored, clickUrls.get gives null and that null
                        // is what gets tested.
                        if (isIgnoredClickUrl(clickUrls.get(adHash))) {
                            clickUrls.remove(adHash);
                            return;
                        }

                        // The click event starts from a copy, so adding click fields leaves the
                        // stored display data unchanged for later clicks.
                        savedData = IntegrationUtils.copyJSONObject(displayedAds.get(adHash));

                        try {
                            savedData.put(LocalEventConsts.EVENT_KEY_CLICK_SOURCE, decodeString("").intern());
                            // The URL may be null when the click handler never saw one; org.json's
                            // put with a null value removes the key instead of storing it.
                            savedData.put(LocalEventConsts.EVENT_KEY_CLICK_URL, clickUrls.get(adHash));
                        } catch (JSONException ignored) {
                        }

                        // we add the cached ad data to the event, if we have it
                        if (cachedAdData.get(savedData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)) == null) {
                            // we go ahead with the event
                        } else {
                            // This lookup uses the ad-hash value inside the display data, not the
                            // WebView hash that keys the other maps.
                            IntegrationUtils.copyJSONEntries(savedData, cachedAdData.get(savedData.optString(LocalEventConsts.EVENT_KEY_AD_HASH)));
                        }

                        LocalEventManager.post(LocalEventConsts.EVENT_AD_CLICKED, prepareEventData(savedData, Advertising.AdType.BANNER, resolvePlacementId(webView)));
                    } catch (Exception e) {
                        // Failures while building the report are sent as integration errors; the
                        // delegate call below is outside the task and runs regardless.
                        IntegrationUtils.sendErrorForIntegration(decodeString("").intern(), decodeString("").intern() + e.getLocalizedMessage(), decodeString("").intern(), e);
                    }
                }
            });

            if (delegate != null) {
                delegate.onAdClicked(ad);
            }
        }
    }

    /**
     * Asks the enclosing AdView for its placement id; a NoSuchMethodError, thrown when the AdView
     * class in use lacks getPlacementId, sends the lookup to readPlacementId. With no enclosing
     * AdView a fixed decoded string is returned.
     */
    private String resolvePlacementId(WebView webView) {
        String placementId;
        AdView adView = findAdView(webView);
        if (adView != null) {
            try {
                placementId = adView.getPlacementId();
            } catch (NoSuchMethodError e) {
                // fallback when the AdView has no getPlacementId method
                placementId = readPlacementId(adView);
            }
        } else {
            placementId = decodeString(5, '\0', 177).intern();
        }
        return placementId;
    }

    /**
     * Walks from the WebView up through its parents until one is an AdView, stopping with null
     * once a parent is not a View, as at the view root; a null view also gives null. For a WebView
     * inside a FrameLayout inside an AdView, the loop takes two steps and returns that AdView.
     */
    private static AdView findAdView(WebView view) {
        View current = view;

        while (current != null && !(current instanceof AdView)) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }

        return (current instanceof AdView) ? (AdView) current : null;
    }

    private static int sequence = 0;
    private static int phase = 1;
    private static char[] charTable = {};
    private static long xorKey = 7227722122025913699L;

    private static char[] byteCharTable = {};
    private static int byteCharKey = 63;

    /**
     * Builds a string of size chars from charTable starting at offset; each char is the table char
     * XORed with its index times xorKey and with key, and the cast keeps only the low 16 bits of
     * that long result.
     */
    private static String decodeString(int size, char key, int offset) {
        int counter = sequence + 21;
        phase = counter % 128;

        char[] buffer = counter % 2 == 0 ?
                new char[size] :
                new char[size];

        for (int ch = 0; ch < size; ch++) {
            buffer[ch] = (char) (charTable[offset + ch] ^ ch * xorKey ^ key);
        }

        return new String(buffer);
    }

    // reads the encoded bytes backwards, each one as an index into the table
    private static String decodeString(String encoded) throws UnsupportedEncodingException {
        byte[] bytes = encoded.getBytes("");
        char[] table = byteCharTable;
        int key = byteCharKey;

        int length = bytes.length;
        char[] buffer = new char[length];
        for (int i = 0; i < length; i++) {
            // Adding 127 shifts the signed byte so negative bytes index the low end of the table,
            // and key is then subtracted from the char found there.
            buffer[i] = (char) (table[bytes[length - 1 - i] + 127] - key);
        }

        return new String(buffer);
    }
}
