/*
 * Covers two small contracts. SafeRunnable.run catches whatever safeRun throws and logs it at
 * error level. Both Advertising enums map back from their int values, and unknown ints give null.
 */
package com.dralatec.traceback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SafeRunnableAndAdvertisingTest {
    @Test
    public void runLogsWhatSafeRunThrowsInsteadOfThrowing() {
        // ShadowLog can hold entries from earlier work, so clearing it first makes the last entry
        // the one this run writes.
        ShadowLog.clear();
        new SafeRunnable() {
            @Override
            public void safeRun() throws Exception {
                throw new java.io.IOException("broken");
            }
        }.run();
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.ERROR, item.type);
        assertTrue(item.throwable instanceof java.io.IOException);
    }

    @Test
    public void enumsComeBackFromTheirIntValuesAndUnknownIsNull() {
        for (Advertising.AdType type : Advertising.AdType.values()) {
            // Round-trips every constant, so two constants sharing one value would fail here.
            assertEquals(type, Advertising.AdType.fromInt(type.getValue()));
        }
        for (Advertising.AdvertiserIdType type : Advertising.AdvertiserIdType.values()) {
            assertEquals(type, Advertising.AdvertiserIdType.fromInt(type.getValue()));
        }
        // Neither enum maps 0 and 99 to a constant; fromInt returns null for them instead of
        // throwing.
        assertNull(Advertising.AdType.fromInt(0));
        assertNull(Advertising.AdvertiserIdType.fromInt(99));
    }
}
