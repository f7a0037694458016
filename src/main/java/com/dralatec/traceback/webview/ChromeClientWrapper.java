/*
 * Wraps an existing WebChromeClient so that it can be installed on a WebView while every callback
 * still reaches the app's own client. Each overridden callback passes its arguments unchanged to
 * the wrapped client when one is present, and otherwise to WebChromeClient's default. Return
 * values come from whichever of the two handled the call. getWrappedWebChromeClient exposes the
 * inner client through the WebChromeClientWrapper interface, so callers can unwrap it.
 */
package com.dralatec.traceback.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.dralatec.traceback.WebChromeClientWrapper;

class ChromeClientWrapper extends WebChromeClient implements WebChromeClientWrapper {
    String label;
    /**
     * May be null; every callback checks it on each call rather than once at construction, so a
     * null inner client makes this behave like a plain WebChromeClient.
     */
    private WebChromeClient wrapped;

    ChromeClientWrapper(WebChromeClient wrapped, String label) {
        this.wrapped = wrapped;
        this.label = label;
    }

    @Override
    public WebChromeClient getWrappedWebChromeClient() {
        // May return null when no client was wrapped.
        return this.wrapped;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        // The null check picks exactly one handler per call, the wrapped client or the platform
        // default, never both.
        if (this.wrapped != null) {
            this.wrapped.onProgressChanged(webView, i);
        } else {
            super.onProgressChanged(webView, i);
        }
    }

    @Override
    public void onReceivedTitle(WebView webView, String str) {
        if (this.wrapped != null) {
            this.wrapped.onReceivedTitle(webView, str);
        } else {
            super.onReceivedTitle(webView, str);
        }
    }

    @Override
    public void onReceivedIcon(WebView webView, Bitmap bitmap) {
        if (this.wrapped != null) {
            this.wrapped.onReceivedIcon(webView, bitmap);
        } else {
            super.onReceivedIcon(webView, bitmap);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView webView, String str, boolean z) {
        if (this.wrapped != null) {
            this.wrapped.onReceivedTouchIconUrl(webView, str, z);
        } else {
            super.onReceivedTouchIconUrl(webView, str, z);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (this.wrapped != null) {
            this.wrapped.onShowCustomView(view, customViewCallback);
        } else {
            super.onShowCustomView(view, customViewCallback);
        }
    }

    @Override
    @Deprecated
    public void onShowCustomView(View view, int i, CustomViewCallback customViewCallback) {
        // The deprecated overload is forwarded to the same overload on the wrapped client, so a
        // client that overrides only this form still receives the call.
        if (this.wrapped != null) {
            this.wrapped.onShowCustomView(view, i, customViewCallback);
        } else {
            super.onShowCustomView(view, i, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (this.wrapped != null) {
            this.wrapped.onHideCustomView();
        } else {
            super.onHideCustomView();
        }
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean z, boolean z2, Message message) {
        // Returning true tells WebView that the client will create the window and send the
        // message, so the wrapped client's answer is passed through unchanged.
        return this.wrapped != null ? this.wrapped.onCreateWindow(webView, z, z2, message) : super.onCreateWindow(webView, z, z2, message);
    }

    @Override
    public void onRequestFocus(WebView webView) {
        if (this.wrapped != null) {
            this.wrapped.onRequestFocus(webView);
        } else {
            super.onRequestFocus(webView);
        }
    }

    @Override
    public void onCloseWindow(WebView webView) {
        if (this.wrapped != null) {
            this.wrapped.onCloseWindow(webView);
        } else {
            super.onCloseWindow(webView);
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String str, String str2, JsResult jsResult) {
        // The boolean tells WebView whether the client handled the dialog and will confirm or
        // cancel jsResult itself; passing it through leaves that duty with the wrapped client.
        return this.wrapped != null ? this.wrapped.onJsAlert(webView, str, str2, jsResult) : super.onJsAlert(webView, str, str2, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String str, String str2, JsResult jsResult) {
        return this.wrapped != null ? this.wrapped.onJsConfirm(webView, str, str2, jsResult) : super.onJsConfirm(webView, str, str2, jsResult);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String str, String str2, String str3, JsPromptResult jsPromptResult) {
        // As with alerts, a true result means the wrapped client must answer jsPromptResult with a
        // value or a cancel.
        return this.wrapped != null ? this.wrapped.onJsPrompt(webView, str, str2, str3, jsPromptResult) : super.onJsPrompt(webView, str, str2, str3, jsPromptResult);
    }

    @Override
    public boolean onJsBeforeUnload(WebView webView, String str, String str2, JsResult jsResult) {
        // The before-unload result is passed through, so the wrapped client decides whether
        // navigation waits on its answer.
        return this.wrapped != null ? this.wrapped.onJsBeforeUnload(webView, str, str2, jsResult) : super.onJsBeforeUnload(webView, str, str2, jsResult);
    }

    @Override
    @Deprecated
    public void onExceededDatabaseQuota(String str, String str2, long j, long j2, long j3, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.wrapped != null) {
            // The QuotaUpdater is handed over unchanged, so the wrapped client stays responsible
            // for answering it.
            this.wrapped.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        } else {
            super.onExceededDatabaseQuota(str, str2, j, j2, j3, quotaUpdater);
        }
    }

    @Override
    @Deprecated
    public void onReachedMaxAppCacheSize(long j, long j2, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.wrapped != null) {
            this.wrapped.onReachedMaxAppCacheSize(j, j2, quotaUpdater);
        } else {
            super.onReachedMaxAppCacheSize(j, j2, quotaUpdater);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String str, GeolocationPermissions.Callback callback) {
        if (this.wrapped != null) {
            // The geolocation callback is passed through, so the wrapped client grants or refuses
            // the origin.
            this.wrapped.onGeolocationPermissionsShowPrompt(str, callback);
        } else {
            super.onGeolocationPermissionsShowPrompt(str, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (this.wrapped != null) {
            this.wrapped.onGeolocationPermissionsHidePrompt();
        } else {
            super.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        if (this.wrapped != null) {
            // The wrapped client receives the request object and must grant or deny it.
            this.wrapped.onPermissionRequest(permissionRequest);
        } else {
            super.onPermissionRequest(permissionRequest);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest permissionRequest) {
        if (this.wrapped != null) {
            this.wrapped.onPermissionRequestCanceled(permissionRequest);
        } else {
            super.onPermissionRequestCanceled(permissionRequest);
        }
    }

    @Override
    @Deprecated
    public boolean onJsTimeout() {
        // The wrapped client's answer is returned as is.
        return this.wrapped != null ? this.wrapped.onJsTimeout() : super.onJsTimeout();
    }

    @Override
    @Deprecated
    public void onConsoleMessage(String str, int i, String str2) {
        if (this.wrapped != null) {
            this.wrapped.onConsoleMessage(str, i, str2);
        } else {
            super.onConsoleMessage(str, i, str2);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // A true result marks the message as handled by the client.
        return this.wrapped != null ? this.wrapped.onConsoleMessage(consoleMessage) : super.onConsoleMessage(consoleMessage);
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // A null from either handler means no custom poster is supplied.
        return this.wrapped != null ? this.wrapped.getDefaultVideoPoster() : super.getDefaultVideoPoster();
    }

    @Override
    public View getVideoLoadingProgressView() {
        return this.wrapped != null ? this.wrapped.getVideoLoadingProgressView() : super.getVideoLoadingProgressView();
    }

    @Override
    public void getVisitedHistory(ValueCallback<String[]> valueCallback) {
        if (this.wrapped != null) {
            this.wrapped.getVisitedHistory(valueCallback);
        } else {
            super.getVisitedHistory(valueCallback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        // A true result means the client will later call valueCallback; returning the wrapped
        // client's answer tells WebView whether to expect that call.
        return this.wrapped != null ? this.wrapped.onShowFileChooser(webView, valueCallback, fileChooserParams) : super.onShowFileChooser(webView, valueCallback, fileChooserParams);
    }
}
