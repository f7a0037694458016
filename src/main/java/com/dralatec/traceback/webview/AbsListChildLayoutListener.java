/*
 * Layout-change listener that passes each laid-out view to its owning AbsListScrollListener
 * through onViewAttached. Any throwable from that call is caught and handed to
 * TracebackLogger.logError, so it never leaves the layout callback. The private decode helper
 * builds that log call's tag and message from the static char table. decode also updates phase and
 * step, shared static counters, as it runs.
 */
package com.dralatec.traceback.webview;

import android.view.View;

final class AbsListChildLayoutListener implements View.OnLayoutChangeListener {
    private static char[] table = {};
    private static int phase = 0;
    private static int step = 1;
    private ViewTracker.AbsListScrollListener owner;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            this.owner.onViewAttached(view);
        } catch (Throwable e) {
            TracebackLogger.logError(decode(new int[]{}, "").intern(), decode(new int[]{}, "").intern(), e, false);
        }
    }

    AbsListChildLayoutListener(ViewTracker.AbsListScrollListener absListScrollListener) {
        this.owner = absListScrollListener;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int[] params, String flags) {
        try {
            byte[] bytes;
            char[] result;
            // These counter updates leave the output unchanged, and both branches below convert
            // the flags the same way.
            int counter = phase + 111;
            step = counter % 128;
            if (counter % 2 == 0) {
                bytes = flags.getBytes("ISO-8859-1");
            } else {
                bytes = flags.getBytes("ISO-8859-1");
            }
            byte[] flagBytes = bytes;
            // params holds, in order, the start index in table, the character count, a value
            // subtracted from each character when positive, and a left-rotation amount.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = table;
            char[] source = new char[length];
            System.arraycopy(chars, offset, source, 0, length);
            if (flagBytes != null) {
                int unpackCounter = phase + 103;
                step = unpackCounter % 128;
                char[] unpacked = new char[length];
                char previous = 0;
                // Each character is twice the table character, plus one where the flag byte at
                // that index is 1, minus the previous result character, so flags needs at least
                // length bytes.
                for (int j = 0; j < length; j++) {
                    int loopCounter = step + 115;
                    phase = loopCounter % 128;
                    if (flagBytes[j] == 1) {
                        int bitCounter = phase + 59;
                        step = bitCounter % 128;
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
            // Rotates left by rotation places: with length 5 and rotation 2, the characters abcde
            // become cdeab.
            if (rotation > 0) {
                int rotateCounter = phase + 97;
                step = rotateCounter % 128;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - rotation, rotation);
                System.arraycopy(copy, rotation, result, 0, length - rotation);
            }
            // The reversed copy puts the last character of the rotated array first.
            char[] reversed = new char[length];
            for (int j = 0; j < length; j++) {
                reversed[j] = result[(length - j) - 1];
            }
            char[] output = reversed;
            // A zero or negative shift leaves every character as it is.
            if (shift > 0) {
                int shiftCounter = phase + 105;
                step = shiftCounter % 128;
                for (int j = 0; j < length; j++) {
                    output[j] = (char) (output[j] - params[2]);
                }
            }
            return new String(output);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Lets decode rethrow any throwable, checked ones included, without wrapping it, because the
     * cast to T is erased at runtime.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
