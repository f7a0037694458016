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
    boolean awaitingLoad = false;
    boolean loadComplete = false;
    boolean attached = false;
    boolean finished = false;
    boolean pendingFlag = false;
    private Class activityClass;

    ActivityWebViewTracker(String str, String str2) {
        super(str2);
        try {
            this.activityClass = Class.forName(str);
        } catch (ClassNotFoundException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\0', 30, 29).intern() + str + decodeString('\0', 59, 2).intern() + e.getLocalizedMessage());
        }
    }

    final void configure(String str, boolean z, boolean z2, List<String> list, String str2, int i, boolean z3, List<String> list2, boolean z4, boolean z5, boolean z6, boolean z7) {
        super.configure(str, z, z2, list, list2, z5, z6, null, z7);
        this.viewTag = str2;
        this.viewId = i;
        this.useWebViewHash = z3;
        this.exactMatch = z4;
    }

    // Decodes an obfuscated string from the encoded character table.
    static String decodeString(char c, int i, int i2) {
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
        if (!parseJsonParam(activity.getClass().getName())) {
            return;
        }
        int i1 = flowState + 79;
        flowCounter = i1 % 128;
        postEvent(decodeString('\uc79c', 61, 11).intern(), activity.getClass().getName());
        this.finished = false;
        this.attached = true;
        if (this.awaitingLoad) {
            int i2 = flowCounter + 121;
            flowState = i2 % 128;
            if (!this.pendingFlag) {
                this.pendingFlag = false;
                return;
            }
        }
        if (!activity.isFinishing()) {
            reset();
            this.viewHash = Integer.toHexString(activity.hashCode());
            if (!hasAdId() && !this.isRewarded) {
                int i3 = flowState + 91;
                flowCounter = i3 % 128;
                if (!this.trackClicks) {
                    postEvent(null, activity);
                    return;
                }
            }
            ArrayList findViews = ViewTracker.findViews(activity, WebView.class, this.viewId, this.viewTag, false, false);
            // Watch the content view for WebViews that appear later, or always when rebinding is forced.
            if (findViews.size() == 0 || this.forceRebind) {
                View findViewById = activity.findViewById(android.R.id.content);
                if (findViewById != null) {
                    findViewById.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
                            ArrayList webViews = ViewTracker.findViews(activity, WebView.class, ActivityWebViewTracker.this.viewId, ActivityWebViewTracker.this.viewTag, false, false);
                            if (webViews.size() > 0) {
                                View findViewById = activity.findViewById(android.R.id.content);
                                if (findViewById != null && !ActivityWebViewTracker.this.forceRebind) {
                                    findViewById.removeOnLayoutChangeListener(this);
                                }
                                WebView collectWebViews = ActivityWebViewTracker.this.collectWebViews(webViews, ActivityWebViewTracker.this.useWebViewHash);

                                WebViewAdBridge adBridge = ActivityWebViewTracker.this;
                                JSONObject eventData = new JSONObject();
                                Activity hostActivity = activity;
                                LogUtils.LogDebug(WebViewAdBridge.decodeBridgeString('\u2f38', 7, 22).intern(), WebViewAdBridge.decodeBridgeString('\u193b', 1714, 18).intern() + eventData.toString());
                                LocalEventManager.post(LocalEventConsts.EVENT_INTG_WEBVIEW_ATTACHED + WebViewAdBridge.decodeBridgeString('\u7851', 1713, 1).intern() + adBridge.placementId, adBridge.stampEvent(eventData), collectWebViews, hostActivity);
                            }
                        }
                    });
                }
                if (findViews.size() == 0) {
                    int i4 = flowState + 65;
                    flowCounter = i4 % 128;
                    postEvent(null, activity);
                    return;
                }
            }
            postEvent(collectWebViews(findViews, this.useWebViewHash), activity);
        }
        this.pendingFlag = false;
    }

    // Binds every found WebView and returns the first one.
    private WebView collectWebViews(ArrayList arrayList, boolean z) {
        WebView webView = null;
        for (Object item : arrayList) {
            WebView webView2 = (WebView) item;
            if (webView == null) {
                webView = webView2;
            }
            bindWebView(webView2);
        }
        if (z) {
            this.viewHash = Integer.toHexString(webView.hashCode());
        }
        return webView;
    }

    @Override
    protected final void injectScript(WebView webView) {
        if (hasAdId()) {
            super.injectScript(webView);
        }
    }

    protected final void handleActivityDestroy(Activity activity) {
        if (activity != null && parseJsonParam(activity.getClass().getName()) && this.attached && !this.finished && activity.isFinishing()) {
            WebView webView = getWebView();
            this.awaitingLoad = false;
            this.loadComplete = true;
            super.postClosed(webView, activity);
        }
    }

    protected final void handleActivityStop(Activity activity) {
        if (activity != null && parseJsonParam(activity.getClass().getName()) && this.attached && this.awaitingLoad && activity.isFinishing()) {
            WebView webView = getWebView();
            this.finished = true;
            this.awaitingLoad = false;
            this.loadComplete = true;
            super.postClosed(webView, activity);
        }
    }

    static void postEvent(String str, String str2) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(decodeString('\uae14', 82, 7).intern(), str2);
        } catch (JSONException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\ub36c', 97, 36).intern() + e.getLocalizedMessage());
        }
        AppContext.getInstance().dispatchEvent(str, jSONObject);
    }

    final boolean parseJsonParam(String str) {
        Class<?> cls;
        try {
            cls = Class.forName(str);
        } catch (ClassNotFoundException e) {
            LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\ub629', 133, 37).intern() + str + decodeString('\0', 59, 2).intern() + e.getLocalizedMessage());
            return false;
        }
        if (this.activityClass != null) {
            int i2 = flowCounter + 13;
            flowState = i2 % 128;
            if (this.exactMatch) {
                return this.activityClass.equals(cls);
            }
            return this.activityClass.isAssignableFrom(cls);
        }
        return false;
    }

    @Override
    protected final void postEvent(WebView webView, Object obj) {
        if (!this.awaitingLoad) {
            this.awaitingLoad = true;
            this.loadComplete = false;
            super.postEvent(webView, obj);
        } else {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put(LocalEventConsts.EVENT_KEY_DO_NOT_SEND_EVENT, true);
            } catch (JSONException e) {
                LogUtils.LogError(decodeString('\u503d', 0, 30).intern(), decodeString('\0', 170, 32).intern() + e.getLocalizedMessage());
            }
            super.postDisplayed(jSONObject, webView, obj);
        }
    }

    @Override
    protected final void postClosed(WebView webView, Object obj) {
        this.awaitingLoad = false;
        this.loadComplete = true;
        super.postClosed(webView, obj);
    }

    @Override
    protected final boolean isScriptInjected() {
        return this.loadComplete;
    }

    @Override
    protected final boolean allowsInjection() {
        return false;
    }

    @Override
    protected final String wrapScript(String str) {
        return wrapInvocation(str);
    }
}
