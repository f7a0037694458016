/*
 * Click listener that wraps two listeners. On each click it first runs the guarded listener,
 * catching any Exception it throws and logging it through TracebackLogger. It then runs the
 * original listener if one was given. The private decode helper builds the strings passed to the
 * logger.
 */
package com.dralatec.traceback.webview;

import android.view.View;

public final class GuardedClickListener implements View.OnClickListener {
    private static long decodeKey = 5060484592622702398L;
    private static int flowSeed = 1;
    private View.OnClickListener listener;
    private View.OnClickListener guardedListener;

    public GuardedClickListener(View.OnClickListener listener, View.OnClickListener guardedListener) {
        this.listener = listener;
        this.guardedListener = guardedListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // the guarded listener's failures are reported, then the original listener still runs
        try {
            this.guardedListener.onClick(v);
        } catch (Exception oops) {
            // Only Exception is caught, so an Error thrown by the guarded listener propagates and
            // the original listener is not called.
            TracebackLogger.logError(decode("").intern(), decode("").intern(), oops, false);
        }
        // A null original listener is allowed; the click then reaches only the guarded listener.
        if (this.listener != null) {
            this.listener.onClick(v);
        }
    }

    /**
     * The first char of the input is a per-string key and is not part of the output. Each later
     * char at position i is XORed with i times that key and with the low 16 bits of decodeKey, so
     * an input of n chars gives n-1 chars.
     */
    private static String decode(String encoded) {
        char[] chars;
        if ((flowSeed + 103) % 2 != 0) {
            chars = encoded.toCharArray();
        } else {
            chars = encoded.toCharArray();
        }
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];
        for (int i = 1; i < chars.length; i++) {
            decoded[i - 1] = (char) (chars[i] ^ (i * key) ^ decodeKey);
        }
        return new String(decoded);
    }
}
