/*
 * Tracks ad lifecycle events and reports them through AppContext. The constructor registers
 * handlers for four local events. handleDisplayed drops repeated full-screen displays by ad hash,
 * resets per-ad counters and restarts the display timer; recordDisplayTime and the numbered
 * listeners add durations measured from that timer. dispatchEvent strips internal keys, runs
 * registered Transformers and sends integration and IV data in a separate map. resolveAdvertiser
 * and resolveAdPackage derive identity from URLs, caching ads for packages that are not installed
 * for seven days; purgeExpired later deletes expired entries.
 */
package com.dralatec.traceback.webview;

import android.content.Context;
import android.text.TextUtils;

import com.dralatec.traceback.AdListener;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventTracker {
	// Key and character table used by decode()
	private static long xorKey = 4902459522860238074L;
	private static char[] charTable = {};
	// Stepped along some branches; either parity of a step leads to the same work
	static int flowCounter = 0;
	static int flowToggle = 1;
	/**
	 * Lifetime of a cached ad, added to the event timestamp in resolveAdPackage and compared
	 * against the clock by purgeExpired.
	 */
	final static long EXPIRY_MILLIS = TimeUnit.DAYS.toMillis(7);
	/**
	 * Transformers kept in a HashSet, so their run order is unspecified and adding the same one
	 * twice has no effect; guarded by this object's monitor.
	 */
	private HashSet listeners = new HashSet();
	/**
	 * Optional callback for displays; when null no notification is made.
	 */
	AdListener listener;
	/**
	 * Baseline for display durations: construction time at first, then the timestamp of the latest
	 * full-screen display.
	 */
	long startTime;
	long lastCloseTime = 0;
	/**
	 * Ad hashes already displayed; consulted to suppress repeated full-screen displays.
	 */
	HashSet pendingHashes;
	/**
	 * Per-ad-hash state: clicks reset on each display, display counts and redirect flags reset
	 * only on full-screen ones.
	 */
	HashMap clickCounts;
	HashMap displayCounts;
	HashMap redirected;

	public AdEventTracker() {
		startTime = System.currentTimeMillis();
		pendingHashes = new HashSet();
		clickCounts = new HashMap();
		displayCounts = new HashMap();
		redirected = new HashMap();
		// The application context is needed for registration, so AppContext must be set up before
		// a tracker is built.
		Context context = AppContext.getInstance().context;
		TracebackUtils.registerReceiver(context, LocalEventConsts.EVENT_AD_DISPLAYED, new AdDisplayedHandler(this));
		TracebackUtils.registerReceiver(context, LocalEventConsts.EVENT_IMP_EXTRA, new ImpressionExtraHandler(this));
		TracebackUtils.registerReceiver(context, LocalEventConsts.EVENT_AD_CLICKED, new AdClickedHandler(this));
		TracebackUtils.registerReceiver(context, LocalEventConsts.EVENT_AD_CLOSED, new AdClosedHandler(this));
	}

	public final synchronized void addListener(Transformer eventListener) {
		listeners.add(eventListener);
	}

	/**
	 * Normalizes the hash, drops repeated full-screen displays, resets per-ad state, records the
	 * hash and, unless the event opts out, notifies the listener, fills in advertiser identity and
	 * dispatches.
	 */
	public final void handleDisplayed(JSONObject event) {
		String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");
		boolean forceSendEvent = event.optBoolean(LocalEventConsts.EVENT_KEY_FORCE_SEND_EVENT, false);
		// The force flag and any earlier duration are removed so neither reaches the sent event.
		event.remove(LocalEventConsts.EVENT_KEY_FORCE_SEND_EVENT);
		event.remove(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED);
		int adType = event.optInt(LocalEventConsts.EVENT_KEY_AD_TYPE);
		if (Advertising.AdType.fromInt(adType) == Advertising.AdType.EXTERNAL) {
			// External ads get a fixed suffix on their hash, keeping their state separate from
			// other ads with the same base hash.
			adHash = adHash + decode('\uf6d1', 54, 4).intern();
			try {
				event.put(LocalEventConsts.EVENT_KEY_AD_HASH, adHash);
			} catch (JSONException e) {
			}
		}

		// A full-screen ad that is already shown is not reported again unless forced
		if (!forceSendEvent) {
			// Inline types skip this return and are reported on every display.
			if (pendingHashes.contains(adHash)) {
				flowToggle = (flowCounter + 17) % 128;
				Advertising.AdType adType1 = Advertising.AdType.fromInt(adType);
				if (!(adType1 == Advertising.AdType.BANNER
						|| adType1 == Advertising.AdType.NATIVE
						|| adType1 == Advertising.AdType.NATIVE_HTML
						|| adType1 == Advertising.AdType.EXTERNAL)) {
					return;
				}
			}
		}

		clickCounts.put(adHash, 0);
		Advertising.AdType typeToCheck = Advertising.AdType.fromInt(adType);
		if (!(typeToCheck == Advertising.AdType.BANNER
				|| typeToCheck == Advertising.AdType.NATIVE
				|| typeToCheck == Advertising.AdType.NATIVE_HTML
				|| typeToCheck == Advertising.AdType.EXTERNAL)) {
			// The timer restarts from the event's own timestamp when present, so later durations
			// for this ad count from it.
			startTime = event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis());
			displayCounts.put(adHash, 0);
			redirected.put(adHash, false);
		}

		pendingHashes.add(adHash);
		// The do-not-send key, whatever its value, still lets state update but stops notification
		// and dispatch.
		if (!event.has(LocalEventConsts.EVENT_KEY_DO_NOT_SEND_EVENT)) {
			flowCounter = (flowToggle + 21) % 128;
			if (listener != null) {
				listener.adDisplayed(event.optString(LocalEventConsts.EVENT_KEY_INTEGRATION), Advertising.AdType.fromInt(adType));
			}
			// Advertiser identity is added before dispatch so it is part of the sent payload.
			this.resolveAdvertiser(event);
			this.dispatchEvent(decode('\u0b95', 58, 12).intern(), event);
		}

	}

	/**
	 * Writes the display count stored for the event's ad hash into the event under a decoded key,
	 * using 0 when none is stored; JSON failures are logged.
	 */
	final void updateDisplayCount(JSONObject event) {
		String adHash = event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "");
		try {
			String key = decode('\ueca9', 692, 7).intern();
			Integer count = ((Integer) this.displayCounts.get(adHash));
			if (count == null) count = 0;

			int displayCount = count;
			event.put(key, displayCount);
		} catch (JSONException e) {
			LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\uc89a', 699, 30).intern() + e.getLocalizedMessage());
		}

	}

	/**
	 * Runs each Transformer on the event and merges any non-null result into it; synchronized with
	 * addListener so the set does not change during iteration.
	 */
	private synchronized void applyTransformers(JSONObject event) {
		Iterator iterator = listeners.iterator();

		while (iterator.hasNext()) {
			Transformer listener = (Transformer) iterator.next();
			JSONObject transformed = listener.transform(event);
			if (transformed != null) {
				TracebackUtils.mergeInto(event, transformed);
			}
		}

	}

	/**
	 * Same full-screen duration stamping as the listener classes, for callers holding the event
	 * directly; an existing duration is kept and a missing ad type is logged.
	 */
	final void recordDisplayTime(JSONObject event) {
		try {
			if (!event.has(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED)) {
				flowToggle = (flowCounter + 125) % 128;
				Advertising.AdType adType = Advertising.AdType.fromInt(event.getInt(LocalEventConsts.EVENT_KEY_AD_TYPE));
				if (!(adType == Advertising.AdType.BANNER
						|| adType == Advertising.AdType.NATIVE
						|| adType == Advertising.AdType.NATIVE_HTML
						|| adType == Advertising.AdType.EXTERNAL)) {
					event.put(LocalEventConsts.EVENT_KEY_TIME_DISPLAYED, event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()) - startTime);
				}
			}
		} catch (JSONException e) {
			LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\0', 871, 13).intern() + LocalEventConsts.EVENT_KEY_TIME_DISPLAYED + decode('\0', 884, 10).intern() + e.getLocalizedMessage());
		}
	}

	/**
	 * Sends an event: removes an empty ad hash, drops the safe-mode flag, applies transformers,
	 * then moves integration and IV into their own map for AppContext.sendEvent.
	 */
	final void dispatchEvent(String eventName, JSONObject event) {
		// An empty or missing hash maps to case 0 and is removed, so only a non-empty hash is
		// sent.
		switch (event.optString(LocalEventConsts.EVENT_KEY_AD_HASH, "").equals("") ? 0 : 1) {
			case 1:
				break;
			default:
				event.remove(LocalEventConsts.EVENT_KEY_AD_HASH);
				break;
		}

		event.optBoolean(LocalEventConsts.EVENT_KEY_USE_SAFE_MODE, false);
		event.remove(LocalEventConsts.EVENT_KEY_USE_SAFE_MODE);
		// Transformers run before the split, so integration or IV values they add are moved as
		// well.
		this.applyTransformers(event);

		JSONObject SDKMap;
		try {
			SDKMap = new JSONObject();
			// remove returns null for an absent key, and org.json's put with a null value stores
			// nothing, so SDKMap then lacks that key.
			SDKMap.put(LocalEventConsts.EVENT_KEY_INTEGRATION, event.remove(LocalEventConsts.EVENT_KEY_INTEGRATION));
			SDKMap.put(LocalEventConsts.EVENT_KEY_IV, event.remove(LocalEventConsts.EVENT_KEY_IV));
			AppContext.getInstance().sendEvent(eventName, event, SDKMap, true);
		} catch (JSONException e) {
			LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\u5934', 15, 39).intern() + eventName);
		}

	}

	public static interface Transformer {
		JSONObject transform(JSONObject event);
	}

	/**
	 * Ensures a package name: derived from the click URL if missing, else taken from a
	 * package-name advertiser ID; an installed package marks the event, otherwise a copy is cached
	 * in storage.
	 */
	static void resolveAdPackage(JSONObject event) {
		if (event.has(LocalEventConsts.EVENT_KEY_CLICK_URL)) {
			flowToggle = (flowCounter + 31) % 128;
			if (!event.has(LocalEventConsts.EVENT_KEY_AD_PACKAGE)) {
				try {
					event.put(LocalEventConsts.EVENT_KEY_AD_PACKAGE, TracebackUtils.extractPackageName(event.optString(LocalEventConsts.EVENT_KEY_CLICK_URL)));
				} catch (JSONException e) {
					LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\ua0b8', 443, 35).intern() + e.getLocalizedMessage());
				}
			}
		}

		String packageName = event.optString(LocalEventConsts.EVENT_KEY_AD_PACKAGE, null);
		// optString with a null default returns null for a missing key, which isEmpty treats as
		// empty.
		if (TextUtils.isEmpty(packageName) && event.optInt(LocalEventConsts.EVENT_KEY_ADVERTISER_ID_TYPE, -1) == Advertising.AdvertiserIdType.PACKAGE_NAME.getValue()) {
			packageName = event.optString(LocalEventConsts.EVENT_KEY_ADVERTISER_ID);
		}

		if (!TextUtils.isEmpty(packageName)) {
			boolean installed = AppContext.getInstance().findInstalledPackage(packageName) != null;
			if (installed) {
				flowCounter = (flowToggle + 57) % 128;
				try {
					event.put(decode('\ube76', 478, 9).intern(), true);
				} catch (JSONException e) {
					LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\ue5ba', 487, 38).intern() + e.getLocalizedMessage());
				}
			} else {
				// Not installed yet: remember the ad for a week
				JSONObject cached = TracebackUtils.copyJson(event);
				// The cached copy drops the timestamp and instead gets an expiry and the original
				// time under two decoded keys.
				cached.remove(LocalEventConsts.EVENT_KEY_TIMESTAMP);
				// Example: a timestamp of 1,000 ms gives an expiry of 1,000 + 604,800,000 =
				// 604,801,000.
				long expires = event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()) + EXPIRY_MILLIS;

				try {
					cached.put(decode('\0', 558, 9).intern(), expires);
					cached.put(decode('\0', 567, 3).intern(), event.optLong(LocalEventConsts.EVENT_KEY_TIMESTAMP, System.currentTimeMillis()));
				} catch (JSONException e) {
					LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\0', 570, 38).intern() + e.getLocalizedMessage());
				}

				// One entry per package, so a later ad for the same package replaces the earlier
				// one.
				AppContext.getInstance().storage.putString(toStorageKey(packageName), cached.toString());
			}
		}
	}

	// Prefixes a package name with the key under which cached ads are stored
	static String toStorageKey(String packageName) {
		return decode('\0', 894, 19).intern() + packageName;
	}

	/**
	 * Deletes stored cache entries whose expiry has passed; an entry without an expiry reads as 0
	 * and is deleted, while unparsable entries are logged and kept.
	 */
	static void purgeExpired() {
		Map cache = AppContext.getInstance().storage.getAll(toStorageKey(decode('\u2c18', 729, 1).intern()));
		Iterator i = cache.keySet().iterator();

		while (i.hasNext()) {
			flowToggle = (flowCounter + 59) % 128;
			String key = (String) i.next();

			try {
				JSONObject entry = new JSONObject((String) cache.get(key));
				if (System.currentTimeMillis() > entry.optLong(decode('\0', 558, 9).intern())) {
					AppContext.getInstance().storage.remove(key);
				}
			} catch (JSONException e) {
				LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\u0b11', 808, 50).intern() + e.getLocalizedMessage());
			}
		}

	}

	/**
	 * Adds advertiser ID and type only when no ID exists, trying a package name, then an Amazon
	 * ID, then a host, all from the final URL or, when empty, the destination URL; if all fail the
	 * event is unchanged.
	 */
	static void resolveAdvertiser(JSONObject event) {
		if (!event.has(LocalEventConsts.EVENT_KEY_ADVERTISER_ID)) {
			flowToggle = (flowCounter + 47) % 128;
			try {
				String url = TextUtils.isEmpty(event.optString(LocalEventConsts.EVENT_KEY_FINAL_URL)) ? event.optString(LocalEventConsts.EVENT_KEY_DESTINATION_URL) : event.optString(LocalEventConsts.EVENT_KEY_FINAL_URL);
				String packageName = TracebackUtils.extractPackageName(url);
				String amazonId;
				if (!TextUtils.isEmpty(packageName)) {
					event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID, packageName);
					event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.PACKAGE_NAME.getValue());
				} else {
					amazonId = TracebackUtils.extractAmazonId(url);
					if (!TextUtils.isEmpty(amazonId)) {
						event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID, amazonId);
						event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.AMAZON_ID.getValue());
					} else {
						String domain = TracebackUtils.getHost(url);
						if (!TextUtils.isEmpty(domain)) {
							flowCounter = (flowToggle + 23) % 128;
							event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID, domain);
							event.put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID_TYPE, Advertising.AdvertiserIdType.DOMAIN.getValue());
						}
					}
				}
			} catch (JSONException e) {
				LogUtils.LogError(decode('\0', 0, 15).intern(), decode('\0', 525, 33).intern(), e);
			}
		}

	}

	// Rebuilds a stored string from the character table
	static String decode(char key, int offset, int length) {
		char[] chars = new char[length];
		for (int index = 0; index < length; index++) {
			chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
		}
		return new String(chars);
	}
}
