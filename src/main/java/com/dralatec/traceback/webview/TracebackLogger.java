/*
 * Routes error and message logging. The public methods write locally through LogUtils, except on
 * logWithStack's silent path, and pass tag, message, details and extra text to AppContext's
 * report. Line numbers come from a fixed depth in the current thread's stack trace. Separators and
 * fixed texts come from decode, which maps bytes through decodeTable.
 */
package com.dralatec.traceback.webview;

import android.text.TextUtils;
import android.util.Log;

import com.dralatec.traceback.LogUtils;

import org.json.JSONObject;

public final class TracebackLogger {

    public static void logError(String tag, String message, Throwable tr, boolean logStack) {
        // Log the error locally
        int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();
        // When logStack is true, the message is written plainly, plus the throwable only when it
        // is non-null. When false, a decoded text with the line number is written, followed by the
        // message and throwable. Either way, report then runs with silent false and logs locally a
        // second time.
        if (logStack) {
            LogUtils.ExtLogError(message);
            if (tr != null) {
                flowCounter = (flowToggle + 75) % 128;
                LogUtils.LogError(tag, decode("").intern(), tr);
            }
        } else {
            LogUtils.ExtLogError(decode("").intern() + lineNumber);
            LogUtils.LogError(tag, message, tr);
        }

        // Hand the error over for reporting
        report(tag, message, decode("").intern() + lineNumber, lineNumber, tr, null, false);
    }

    public static void logWithStack(String tag, String message, String details,
                                    Throwable tr, JSONObject customData) {
        // Passes silent true, so report forwards details unchanged and skips local logging. Frame
        // 5 is read, one level deeper than in the other methods.
        report(tag, message, details,
                Thread.currentThread().getStackTrace()[5].getLineNumber(), tr, customData, true);
    }

    public static void logWithCause(String tag, String message, String details, Throwable tr) {
        // Skips logError's first local write; report itself appends the line number and logs
        // before the hand-over.
        report(tag, message, details,
                Thread.currentThread().getStackTrace()[4].getLineNumber(), tr, null, false);
    }

    private static void report(String tag, String message, String details, int lineNumber,
                              Throwable tr, JSONObject customData, boolean silent) {
        String newMessage;

        // On the non-silent path, details gets a decoded separator and the line number, and both
        // LogUtils writes happen before the hand-over. tr reaches report as text from
        // Log.getStackTraceString.
        if (silent) {
            newMessage = details;
        } else {
            // Append the line number to the details
            newMessage = details + decode("").intern() + lineNumber;

            // Log the error locally
            LogUtils.ExtLogError(decode("").intern()
                    + newMessage + decode("").intern());
            LogUtils.LogError(tag, message, tr);
        }

        // Hand the error over for reporting
        AppContext.getInstance().report(tag, message, newMessage,
                android.util.Log.getStackTraceString(tr), customData);
    }

    public static void logMessage(String tag, String message, String details, String customData) {
        int lineNumber = Thread.currentThread().getStackTrace()[4].getLineNumber();

        // Nothing is logged or reported when details is null or empty. customData is appended to
        // the local message only when non-null. It is handed to report in the slot the other paths
        // fill with a stack trace string, with null custom data.
        if (!TextUtils.isEmpty(details)) {
            String newMessage = details + decode("").intern() + lineNumber;
            LogUtils.ExtLogError(decode("").intern() +
                    newMessage + decode("").intern());
            LogUtils.LogError(tag, message + (customData != null ? decode("").intern()
                    + customData : ""));

            // Hand the error over for reporting
            AppContext.getInstance().report(tag, message, newMessage, customData, null);
        }
    }

    private static int flowCounter = 0;
    private static int decodeOffset = 269;
    private static int flowToggle = 1;
    private static boolean reverseDecode = true;
    /**
     * Nothing in this class assigns it after initialization, so decode always takes its first
     * path.
     */
    private static boolean forwardDecode = true;

    // Maps each byte, last to first, through the lookup table
    private static String decode(String input) {
        try {
            flowToggle = (flowCounter + 97) % 128;
            byte[] bytes = input.getBytes("");
            char[] array = decodeTable;
            int offset = decodeOffset;

            if (forwardDecode) {
                flowToggle = (flowCounter + 1) % 128;
                int length = bytes.length;
                char[] charArray = new char[length];
                int index = 0;

                while (index < length) {
                    flowToggle = (flowCounter + 71) % 128;
                    // Byte b reads table entry b + 127, so byte 0 reads entry 127. decodeOffset,
                    // 269, is then subtracted, and the char cast wraps the result at 16 bits.
                    charArray[index] = (char) (array[bytes[length - 1 - index] + 127] - offset);
                    index++;
                }

                return new String(charArray);
            }

            if (reverseDecode) {
                char[] charArray2 = null;
                int length = charArray2.length;
                char[] charArray = new char[length];
                int index = 0;

                while (index < length) {
                    flowCounter = (flowToggle + 55) % 128;
                    charArray[index] = (char) (array[charArray2[length - 1 - index] - 127] - offset);
                    index++;
                }

                return new String(charArray);
            }

            int[] iArray = null;
            int length = iArray.length;
            char[] charArray = new char[length];
            int index2 = 0;

            while (index2 < length) {
                flowToggle = (flowCounter + 67) % 128;
                charArray[index2] = (char) (array[iArray[length - 1 - index2] - 127] - offset);
                index2++;
            }

            return new String(charArray);
        } catch (Throwable throwable) {
            // Rethrows any throwable unchanged, including the checked UnsupportedEncodingException
            // that getBytes declares.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as is. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static char[] decodeTable = {};
}
