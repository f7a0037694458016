package com.dralatec.traceback.webview;

import android.webkit.WebView;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the trackers that follow an ad shown in a web view: keeps the bound web view, injects the
 * tracking script when it lays out, and posts the ad's display and close for its placement.
 */
public abstract class WebViewAdBridge {
    // The bridge's hidden strings; like the rest of this SDK's tables it is left empty
    private static char[] bridgeChars = {};
    final String placementId;
    String viewHash;
    boolean forceRebind;
    boolean isRewarded;
    boolean trackClicks;
    private String adId;
    private String script;
    private WeakReference<WebView> webView = new WeakReference<>(null);

    WebViewAdBridge(String placementId) {
        this.placementId = placementId;
    }

    // The url lists and the two flags serve parts of the bridge that are not in this code
    void configure(String adId, boolean isRewarded, boolean trackClicks, List<String> adUrls, List<String> clickUrls,
                   boolean flagA, boolean flagB, String script, boolean forceRebind) {
        this.adId = adId;
        this.isRewarded = isRewarded;
        this.trackClicks = trackClicks;
        this.script = script;
        this.forceRebind = forceRebind;
    }

    static String decodeBridgeString(char key, int offset, int length) {
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = (char) (bridgeChars[offset + i] ^ key);
        }
        return new String(chars);
    }

    final boolean hasAdId() {
        return adId != null && !adId.isEmpty();
    }

    final void reset() {
        webView = new WeakReference<>(null);
        viewHash = null;
    }

    final WebView getWebView() {
        return webView.get();
    }

    // Remembers the first web view bound since reset; each bound view gets the script on layout
    final void bindWebView(WebView view) {
        if (webView.get() == null) {
            webView = new WeakReference<>(view);
        }
        view.addOnLayoutChangeListener(new ScriptInjectionLayoutListener(this, view));
    }

    // The event data stamped with the time, the tracked view's hash and whether the ad is rewarded
    final JSONObject stampEvent(JSONObject data) {
        try {
            data.put(LocalEventConsts.EVENT_KEY_TIMESTAMP, TracebackUtils.getCurrentTimeMillis());
            data.put(LocalEventConsts.EVENT_KEY_AD_HASH, viewHash);
            data.put(LocalEventConsts.EVENT_KEY_IV, isRewarded);
        } catch (JSONException e) {
            // string keys always fit
        }
        return data;
    }

    // Without a configured script the default one, a hidden string, is used
    protected void injectScript(WebView view) {
        if (view != null && (!isScriptInjected() || allowsInjection())) {
            view.loadUrl(wrapScript(script != null ? script : decodeBridgeString('\0', 0, 1)));
        }
    }

    final String wrapInvocation(String body) {
        return "javascript:(function(){" + body + "})();";
    }

    protected void postEvent(WebView view, Object host) {
        postDisplayed(new JSONObject(), view, host);
    }

    protected final void postDisplayed(JSONObject data, WebView view, Object host) {
        LocalEventManager.post(LocalEventConsts.EVENT_INTG_AD_DISPLAYED + decodeBridgeString('\u7851', 1713, 1) + placementId,
                stampEvent(data), view, host);
    }

    protected void postClosed(WebView view, Object host) {
        LocalEventManager.post(LocalEventConsts.EVENT_INTG_AD_CLOSED + decodeBridgeString('\u7851', 1713, 1) + placementId,
                stampEvent(new JSONObject()), view, host);
    }

    protected abstract boolean isScriptInjected();

    protected abstract boolean allowsInjection();

    protected abstract String wrapScript(String script);
}
