/*
 * Forwards every layout change of a list child to its RecyclerScrollListener, which attaches the
 * page's pending data to that child. A failure is logged through TracebackLogger instead of being
 * thrown back into the layout pass. decode builds log strings from the static table in the same
 * steps as the other listeners' decoders.
 */
package com.dralatec.traceback.webview;

import android.view.View;

final class RecyclerChildLayoutListener implements View.OnLayoutChangeListener {
    private static char[] table = {};
    private static int phase = 0;
    private static int step = 1;
    private ViewTracker.RecyclerScrollListener owner;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            // The owner reads the page's pending data at this moment, so the child gets whatever
            // is pending when it is laid out.
            this.owner.onViewAttached(view);
        } catch (Throwable e) {
            TracebackLogger.logError(decode(new int[]{}, "").intern(), decode(new int[]{}, "").intern(), e, false);
        }
    }

    RecyclerChildLayoutListener(ViewTracker.RecyclerScrollListener recyclerScrollListener) {
        this.owner = recyclerScrollListener;
    }

    // Decodes an obfuscated string from the character table.
    private static String decode(int[] params, String flags) {
        try {
            byte[] bytes;
            char[] result;
            int counter = step + 93;
            phase = counter % 128;
            if (counter % 2 != 0) {
                bytes = flags.getBytes("ISO-8859-1");
            } else {
                bytes = flags.getBytes("ISO-8859-1");
            }
            byte[] flagBytes = bytes;
            // params holds four values in order: the start in the table, the length, an amount
            // subtracted from each char, and a left rotation.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = table;
            char[] source = new char[length];
            System.arraycopy(chars, offset, source, 0, length);
            if (flagBytes != null) {
                char[] unpacked = new char[length];
                char previous = 0;
                // Each output char is the source char doubled, plus one when the matching flag
                // byte is 1, minus the previous output char. This makes it a running difference
                // that must go left to right. For example, source {3,5} with flags {1,0} gives
                // 3*2+1-0=7, then 5*2-7=3.
                for (int j = 0; j < length; j++) {
                    int loopCounter = phase + 101;
                    step = loopCounter % 128;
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
            // Rotates left by rotation places: the first rotation chars move to the end, so
            // "abcde" with 2 becomes "cdeab".
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                System.arraycopy(copy, 0, result, length - rotation, rotation);
                System.arraycopy(copy, rotation, result, 0, length - rotation);
            }
            // The shift is taken from params[2] and subtracted from every char after unpacking and
            // rotating.
            if (shift > 0) {
                int shiftCounter = step + 31;
                phase = shiftCounter % 128;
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
     * The generic throw lets a checked exception such as one from getBytes leave decode unwrapped
     * without being declared. The caller writes "throw rethrow(t)" so the compiler sees that no
     * value is missing.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
