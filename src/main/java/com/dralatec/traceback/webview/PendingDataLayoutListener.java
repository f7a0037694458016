package com.dralatec.traceback.webview;

import android.view.View;

final class PendingDataLayoutListener implements View.OnLayoutChangeListener {
    private static long key = -2228151710370432355L;
    private static char[] data = {};
    private String pageKey;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            ViewTracker.attachToView(ViewTracker.getInstance().pendingObjects.get(this.pageKey), view);
        } catch (Throwable e) {
            TracebackLogger.logError(decodeChars('\u0000', 0, 28).intern(), decodeChars('\u4bf6', 28, 23).intern(), e, false);
        }
    }

    PendingDataLayoutListener(String pageKey) {
        this.pageKey = pageKey;
    }

    // Decodes an obfuscated string from the data table.
    private static String decodeChars(char mask, int offset, int length) {
        char[] result = new char[length];
        for (int j = 0; j < length; j++) {
            result[j] = (char) ((data[offset + j] ^ (j * key)) ^ mask);
        }
        return new String(result);
    }
}
