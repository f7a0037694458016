/*
 * Delayed task that builds an event name from a byte string and the static keyTable, then
 * dispatches its stored event under that name through the tracker. As a SafeRunnable, any
 * throwable from building the name or dispatching is logged rather than thrown. The static cursor
 * fields are shared counters each run updates, and the name does not depend on them.
 */
package com.dralatec.traceback.webview;

import com.dralatec.traceback.SafeRunnable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

final class ImpressionExtraSender extends SafeRunnable {
    private AdEventTracker tracker;
    private JSONObject event;

    private static char[] keyTable = {};
    private static int shift = 180;
    private static boolean useSecond = true;
    private static boolean useFirst = true;
    private static int cursorA = 0;
    private static int cursorB = 1;

    ImpressionExtraSender(AdEventTracker tracker, JSONObject event) {
        this.tracker = tracker;
        this.event = event;
    }

    @Override
    public final void safeRun() throws UnsupportedEncodingException {
        int index = 0;
        byte[] bytes = "".getBytes("ISO-8859-1");
        char[] table = keyTable;
        int shift = ImpressionExtraSender.shift;
        String eventName;
        // The event name is rebuilt from the bytes, read back to front
        if (useFirst) {
            cursorB = (cursorA + 35) % 128;
            int length = bytes.length;
            char[] chars = new char[length];
            for (int position = 0; position < length; ++position) {
                // Each byte, read from the last one forward, plus 127 is an index into keyTable;
                // for example a final byte of 3 reads keyTable[130], and shift is subtracted from
                // the character found.
                chars[position] = (char) (table[bytes[length - 1 - position] + 127] - shift);
            }
            eventName = new String(chars);
            tracker.dispatchEvent(eventName.intern(), event);
            return;
        }
        if (!useSecond) {
            int length = ((Object[]) null).length;
            char[] chars = new char[length];
            for (int position = 0; position < length; ++position) {
                chars[position] = (char) (table[((int[]) null)[length - 1 - position] - 127] - shift);
            }
            eventName = new String(chars);
            tracker.dispatchEvent(eventName.intern(), event);
            return;
        }
        cursorA = (cursorB + 61) % 128;
        int length = ((Object[]) null).length;
        char[] chars = new char[length];
        for (; index < length; ++index) {
            chars[index] = (char) (table[((char[]) null)[length - 1 - index] - 127] - shift);
        }
        eventName = new String(chars);
        tracker.dispatchEvent(eventName.intern(), event);
    }
}
