/*
 * Reinjects a web view's tracking script each time that view is laid out.
 * WebViewAdBridge.bindWebView adds one listener per bound view, and injectScript checks
 * isScriptInjected and allowsInjection to decide whether to load again. Failures are logged rather
 * than thrown back into layout. decode works like the recycler listener's decoder but can also
 * reverse the string.
 */
package com.dralatec.traceback.webview;

import android.view.View;
import android.webkit.WebView;

final class ScriptInjectionLayoutListener implements View.OnLayoutChangeListener {
    private static char[] charTable = {};
    private WebViewAdBridge helper;
    private WebView webView;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // The bridge passed in at construction decides; this listener holds no state of its
            // own.
            this.helper.injectScript(this.webView);
        } catch (Throwable e) {
            TracebackLogger.logError(decode(new int[]{}, "", true).intern(), decode(new int[]{}, "", false).intern(), e, false);
        }
    }

    ScriptInjectionLayoutListener(WebViewAdBridge webViewAdBridge, WebView webView) {
        this.helper = webViewAdBridge;
        this.webView = webView;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int[] params, String flags, boolean reverse) {
        try {
            char[] result;
            byte[] flagBytes = (byte[]) flags.getBytes("");
            // The params array is read in this order: table start, length, amount to subtract from
            // each char, left rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = charTable;
            char[] source = new char[length];
            System.arraycopy(chars, offset, source, 0, length);
            if (flagBytes != null) {
                char[] unpacked = new char[length];
                char previous = 0;
                // Each output char depends on the one before it: the doubled source plus the flag
                // bit, minus the previous output. So {3,5} with flags {1,0} gives 7, then 3.
                for (int j = 0; j < length; j++) {
                    if (flagBytes[j] == 1) {
                        unpacked[j] = (char) ((((source[j] << 1) + 1) - previous));
                    } else {
                        unpacked[j] = (char) ((source[j] << 1) - previous);
                    }
                    previous = unpacked[j];
                }
                result = unpacked;
            } else {
                result = source;
            }
            // The first rotation chars move to the end: "abcde" rotated by 2 is "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - rotation, rotation);
                System.arraycopy(copy, rotation, result, 0, length - rotation);
            }
            // Reversal happens after rotation, so "abcde" rotated by 2 and reversed ends as
            // "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                for (int j = 0; j < length; j++) {
                    reversed[j] = result[(length - j) - 1];
                }
                result = reversed;
            }
            if (shift > 0) {
                for (int j = 0; j < length; j++) {
                    result[j] = (char) (result[j] - params[2]);
                }
            }
            return new String(result);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lets any exception from decode, checked or not, pass out unchanged, and "throw rethrow(t)"
     * tells the compiler nothing is returned.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
