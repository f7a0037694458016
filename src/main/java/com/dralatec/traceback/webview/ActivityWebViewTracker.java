/*
 * Watches one configured Activity class for WebViews and reports their display and close events
 * through the WebViewAdBridge base class. trackActivity is the entry point: it checks the activity
 * with matchesActivity, finds WebViews by id and tag, binds them through collectWebViews, and
 * either posts at once or waits on a layout listener for WebViews that appear later. The
 * awaitingLoad and loadComplete flags are shared by postEvent, postClosed, handleActivityStop and
 * handleActivityDestroy. The first postEvent sets awaitingLoad, later ones post a displayed event
 * marked not to send, and a close clears the flag again.
 */
package com.dralatec.traceback.webview;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.dralatec.traceback.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityWebViewTracker extends WebViewAdBridge {
    private static long decodeKey = 231346863065216037L;
    private static char[] encodedChars = "".toCharArray();
    static int flowCounter = 0;
    static int flowState = 1;
    static String decodedLabel = decodeString('\0', 202, 28).intern();
    private String viewTag;
    private int viewId;
    private boolean useWebViewHash;
    private boolean exactMatch;
    /**
     * awaitingLoad is set by the first postEvent of a cycle and cleared by every close;
     * loadComplete is false while a load is awaited, true after a close, and isScriptInjected
     * reports it.
     */
    boolean awaitingLoad = false;
    boolean loadComplete = false;
    boolean attached = false;
    boolean finished = false;
    /**
     * When true, trackActivity rescans even while a load is awaited; the pass then resets it to
     * false.
     */
    boolean pendingFlag = false;
    private Class activityClass;

    /**
     * If the class cannot be loaded, the error is logged and activityClass stays null, so
     * matchesActivity then rejects every activity and trackActivity does nothing.
     */
    ActivityWebViewTracker(String activityClassName, String placementId) {
        super(placementId);
        try {
            this.activityClass = Class.forName(activityClassName);
        } catch (ClassNotFoundException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\0', 30, 29).intern() + activityClassName + decodeString('\0', 59, 2).intern() + e.getLocalizedMessage());
        }
    }

    /**
     * Shared settings go to the base class with null as its eighth argument, and the four lookup
     * options are kept here; call this before trackActivity, which reads viewId, viewTag,
     * useWebViewHash and exactMatch.
     */
    final void configure(String adId, boolean isRewarded, boolean trackClicks, List<String> adUrls, String viewTag, int viewId, boolean useWebViewHash, List<String> clickUrls, boolean exactMatch, boolean flagA, boolean flagB, boolean forceRebind) {
        super.configure(adId, isRewarded, trackClicks, adUrls, clickUrls, flagA, flagB, null, forceRebind);
        this.viewTag = viewTag;
        this.viewId = viewId;
        this.useWebViewHash = useWebViewHash;
        this.exactMatch = exactMatch;
    }

    // Decodes an obfuscated string from the encoded character table.
    static String decodeString(char c, int i, int i2) {
        // Output character i3 is the table entry at offset i + i3, XORed with i3 * decodeKey and
        // then with c, narrowed to char; the result is exactly i2 characters long.
        char[] cArr = new char[i2];
        int i3 = 0;
        while (i3 < i2) {
            int i4 = flowCounter + 93;
            flowState = i4 % 128;
            cArr[i3] = (char) (int) (encodedChars[i + i3] ^ i3 * decodeKey ^ c);
            i3++;
        }
        return new String(cArr);
    }

    final void trackActivity(final Activity activity) {
        if (activity == null) {
            return;
        }
        if (!matchesActivity(activity.getClass().getName())) {
            return;
        }
        int i1 = flowState + 79;
        flowCounter = i1 % 128;
        postEvent(decodeString('\uc79c', 61, 11).intern(), activity.getClass().getName());
        // attached and not finished are the preconditions handleActivityDestroy checks before
        // posting a close.
        this.finished = false;
        this.attached = true;
        // While a load is awaited, a repeat call returns early unless pendingFlag asks for a
        // rescan.
        if (this.awaitingLoad) {
            int i2 = flowCounter + 121;
            flowState = i2 % 128;
            if (!this.pendingFlag) {
                this.pendingFlag = false;
                return;
            }
        }
        // A finishing activity skips the scan, but pendingFlag is still cleared below.
        if (!activity.isFinishing()) {
            reset();
            // The default id is the activity's hash in hex; collectWebViews replaces it with the
            // first WebView's hash when useWebViewHash is set.
            this.viewHash = Integer.toHexString(activity.hashCode());
            // With no ad id, no reward and no click tracking, the WebView search is skipped and a
            // null-WebView event is posted.
            if (!hasAdId() && !this.isRewarded) {
                int i3 = flowState + 91;
                flowCounter = i3 % 128;
                if (!this.trackClicks) {
                    postEvent(null, activity);
                    return;
                }
            }
            ArrayList found = ViewTracker.findViews(activity, WebView.class, this.viewId, this.viewTag, false, false);
            // Watch the content view for WebViews that appear later, or always when rebinding is forced.
            if (found.size() == 0 || this.forceRebind) {
                View content = activity.findViewById(android.R.id.content);
                if (content != null) {
                    content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            ArrayList webViews = ViewTracker.findViews(activity, WebView.class, ActivityWebViewTracker.this.viewId, ActivityWebViewTracker.this.viewTag, false, false);
                            if (webViews.size() > 0) {
                                View content = activity.findViewById(android.R.id.content);
                                // With forceRebind the listener stays registered, so every later
                                // layout pass that finds WebViews binds them and posts again.
                                if (content != null && !ActivityWebViewTracker.this.forceRebind) {
                                    content.removeOnLayoutChangeListener(this);
                                }
                                WebView webView = ActivityWebViewTracker.this.collectWebViews(webViews, ActivityWebViewTracker.this.useWebViewHash);

                                JSONObject eventData = new JSONObject();
                                LogUtils.LogDebug(WebViewAdBridge.decodeBridgeString('\u2f38', 7, 22).intern(), WebViewAdBridge.decodeBridgeString('\u193b', 1714, 18).intern() + eventData.toString());
                                // The event name is the attach constant joined to placementId by a
                                // short separator, so listeners can tell placements apart.
                                LocalEventManager.post(LocalEventConsts.EVENT_INTG_WEBVIEW_ATTACHED + WebViewAdBridge.decodeBridgeString('\u7851', 1713, 1).intern() + ActivityWebViewTracker.this.placementId, ActivityWebViewTracker.this.stampEvent(eventData), webView, activity);
                            }
                        }
                    });
                }
                // When nothing is found yet, a null-WebView event is posted now; this sets
                // awaitingLoad, and the listener added above reports the WebView once layout shows
                // it.
                if (found.size() == 0) {
                    int i4 = flowState + 65;
                    flowCounter = i4 % 128;
                    postEvent(null, activity);
                    return;
                }
            }
            postEvent(collectWebViews(found, this.useWebViewHash), activity);
        }
        this.pendingFlag = false;
    }

    // Binds every found WebView and returns the first one.
    private WebView collectWebViews(ArrayList webViews, boolean useWebViewHash) {
        // Every match is bound so scripts can reach each WebView, but only the first is returned;
        // both callers check that the list is not empty before calling.
        WebView webView = null;
        for (Object item : webViews) {
            WebView view = (WebView) item;
            if (webView == null) {
                webView = view;
            }
            bindWebView(view);
        }
        if (useWebViewHash) {
            this.viewHash = Integer.toHexString(webView.hashCode());
        }
        return webView;
    }

    @Override
    protected final void injectScript(WebView webView) {
        // Scripts are injected only when an ad id is set.
        if (hasAdId()) {
            super.injectScript(webView);
        }
    }

    protected final void handleActivityDestroy(Activity activity) {
        // This close needs the activity to be finishing and the tracker attached and not finished,
        // so it is skipped when handleActivityStop has already posted the close.
        if (activity != null && matchesActivity(activity.getClass().getName()) && this.attached && !this.finished && activity.isFinishing()) {
            WebView webView = getWebView();
            this.awaitingLoad = false;
            this.loadComplete = true;
            super.postClosed(webView, activity);
        }
    }

    protected final void handleActivityStop(Activity activity) {
        // This path needs a load still awaited and sets finished, so a later destroy callback for
        // the same activity does not post a second close.
        if (activity != null && matchesActivity(activity.getClass().getName()) && this.attached && this.awaitingLoad && activity.isFinishing()) {
            WebView webView = getWebView();
            this.finished = true;
            this.awaitingLoad = false;
            this.loadComplete = true;
            super.postClosed(webView, activity);
        }
    }

    static void postEvent(String eventName, String activityName) {
        JSONObject data = new JSONObject();
        try {
            // The activity name goes under a fixed key; if put fails, the error is logged and the
            // event is still dispatched with an empty object.
            data.put(decodeString('\uae14', 82, 7).intern(), activityName);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\ub36c', 97, 36).intern() + e.getLocalizedMessage());
        }
        AppContext.getInstance().dispatchEvent(eventName, data);
    }

    /**
     * The name is loaded again to get a Class. Example: with activityClass set to Activity and a
     * subclass's name given, the result is true unless exactMatch is set, which requires the
     * identical class.
     */
    final boolean matchesActivity(String className) {
        Class<?> type;
        try {
            type = Class.forName(className);
        } catch (ClassNotFoundException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\ub629', 133, 37).intern() + className + decodeString('\0', 59, 2).intern() + e.getLocalizedMessage());
            return false;
        }
        if (this.activityClass != null) {
            int i2 = flowCounter + 13;
            flowState = i2 % 128;
            if (this.exactMatch) {
                return this.activityClass.equals(type);
            }
            return this.activityClass.isAssignableFrom(type);
        }
        return false;
    }

    @Override
    protected final void postEvent(WebView webView, Object host) {
        // Only the first post of a cycle goes through the base postEvent; repeats become displayed
        // events marked with the do-not-send key.
        if (!this.awaitingLoad) {
            this.awaitingLoad = true;
            this.loadComplete = false;
            super.postEvent(webView, host);
        } else {
            JSONObject data = new JSONObject();
            try {
                data.put(LocalEventConsts.EVENT_KEY_DO_NOT_SEND_EVENT, true);
            } catch (JSONException e) {
                LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\0', 170, 32).intern() + e.getLocalizedMessage());
            }
            super.postDisplayed(data, webView, host);
        }
    }

    @Override
    protected final void postClosed(WebView webView, Object host) {
        // The flags are reset before the base close, so the next postEvent starts a new cycle.
        this.awaitingLoad = false;
        this.loadComplete = true;
        super.postClosed(webView, host);
    }

    @Override
    protected final boolean isScriptInjected() {
        return this.loadComplete;
    }

    @Override
    protected final boolean allowsInjection() {
        // Always false, for every instance of this tracker.
        return false;
    }

    @Override
    protected final String wrapScript(String script) {
        // Scripts are wrapped by the inherited wrapInvocation.
        return wrapInvocation(script);
    }
}
