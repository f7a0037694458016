/*
 * Holds the SDK's remote configuration as a JSONObject, first loaded from storage and replaced
 * when a fetch succeeds. The constructor either starts a fetch, whose result arrives through
 * RemoteConfigCallback, or marks the config ready at once. Callbacks added with addCallback before
 * the config is ready are queued and run by notifyReady. The getters read values from the current
 * config and fall back to built-in defaults when a key or section is missing.
 */
package com.dralatec.traceback.webview;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    private static long decodeKey = 4386716683213459170L;
    private static int branchSeed = 1;
    private static char[] encodedChars = new char[0];
    private static int branchCount = 0;
    /**
     * 24 hours is 86,400,000 ms, which fits in an int, so these casts do not overflow; 120 s is
     * 120,000 ms.
     */
    final int reportIntervalMillis = (int) TimeUnit.HOURS.toMillis(24);
    private final boolean enabled = true;
    final int retryIntervalMillis = (int) TimeUnit.HOURS.toMillis(24);
    private final int refreshIntervalMillis = (int) TimeUnit.HOURS.toMillis(24);
    final int requestTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(120);
    private final int defaultMaxItems = 40;
    private final double defaultFactor = 5.0d;
    private final String defaultEndpoint = RemoteConfig.decode(0, '\u1647', 7).intern();
    private final String defaultApiKey = RemoteConfig.decode(7, '\0', 9).intern();
    /**
     * Field initializers run before the constructor body, so config already holds the stored or
     * empty object when the refresh check reads it.
     */
    JSONObject config = RemoteConfig.loadConfig();
    private boolean ready = false;
    private ArrayList<ConfigReadyCallback> pendingCallbacks = new ArrayList<>();

    /**
     * Returns the stored config when it exists and parses, otherwise a new empty object, so config
     * is not null after construction.
     */
    private static JSONObject loadConfig() {
        String stored = AppContext.getInstance().storage.getString(RemoteConfig.decode(34, '\0', 13).intern());
        if (stored != null) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                // an unparsable stored config falls back to an empty one
            }
        }
        return new JSONObject();
    }

    /**
     * Asynchronous: the request runs through TracebackUtils.executeAsync, and success or failure
     * is handled by a new RemoteConfigCallback bound to this instance.
     */
    final void fetch() {
        String url = StringDecorator.getInstance().decorate(RemoteConfig.decode(47, '\0', 6).intern());
        TracebackUtils.executeAsync(url, new RemoteConfigCallback(this));
    }

    static String decode(int offset, char key, int len) {
        char[] chars = new char[len];
        for (int i = 0; i < len; i++) {
            chars[i] = (char) (key ^ ((int) (decodeKey * i)) ^ encodedChars[offset + i]);
        }
        return new String(chars);
    }

    /**
     * The refresh interval comes from the config itself when it has the key, else from
     * refreshIntervalMillis (24 hours). When a fetch is started, ready stays false until a fetched
     * config is applied, so callbacks queue up until then.
     */
    RemoteConfig() throws UnsupportedEncodingException {
        // fetch a fresh config, or use the stored one right away
        if (AppContext.getInstance().isRefreshDue(this.config.optInt(RemoteConfig.decode(76, '\uc2b3', 3).intern(), this.refreshIntervalMillis), RemoteConfig.decode(16, '\u5f67', 18).intern())) {
            fetch();
        } else {
            notifyReady();
        }
    }

    /**
     * Callbacks run on the calling thread while this object's lock is held. The list is cleared
     * afterwards, so a later call, such as after another successful fetch, finds it empty and only
     * sets ready again.
     */
    final synchronized void notifyReady() throws UnsupportedEncodingException {
        this.ready = true;
        Iterator<ConfigReadyCallback> it = this.pendingCallbacks.iterator();
        while (it.hasNext()) {
            it.next().onResult(this);
        }
        this.pendingCallbacks.clear();
    }

    /**
     * Shares the lock with notifyReady, so no callback can be added between ready being set and
     * the pending list being drained and cleared.
     */
    public final synchronized void addCallback(ConfigReadyCallback callback) throws UnsupportedEncodingException {
        if (this.ready) {
            callback.onResult(this);
        } else {
            this.pendingCallbacks.add(callback);
        }
    }

    /**
     * Falls back to 40 when the config lacks the key or its value can't be read as an int.
     */
    public final int getMaxItems() {
        return this.config.optInt(RemoteConfig.decode(56, '\u79dd', 3).intern(), this.defaultMaxItems);
    }

    /**
     * A missing section and a section without the key give the same default, because the fallback
     * string is built with the same decode arguments as defaultEndpoint.
     */
    public final String getEndpoint() {
        JSONObject section = this.config.optJSONObject(RemoteConfig.decode(62, '\0', 3).intern());
        String value;
        if (section != null) {
            int i = branchSeed + 13;
            branchCount = i % 128;
            value = section.optString(RemoteConfig.decode(65, '\ucff8', 1).intern(), this.defaultEndpoint);
        } else {
            value = RemoteConfig.decode(0, '\u1647', 7).intern();
        }
        return value;
    }

    /**
     * Follows getEndpoint, with defaultApiKey as the fallback in both cases.
     */
    public final String getApiKey() {
        JSONObject section = this.config.optJSONObject(RemoteConfig.decode(62, '\0', 3).intern());
        String value;
        if (section != null) {
            int i = branchCount + 25;
            branchSeed = i % 128;
            value = section.optString(RemoteConfig.decode(66, '\ue11b', 1).intern(), this.defaultApiKey);
        } else {
            value = RemoteConfig.decode(7, '\0', 9).intern();
        }
        return value;
    }
}
