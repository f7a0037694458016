/*
 * Tests three parts of AppContext: its key-value storage with prefix lookup, its refresh-due check
 * on a stored millisecond time, and the path from dispatchEvent through flushEvents into the
 * traceback-records file. Each test works on a fresh context from init.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {
    AppContext app;

    @Before
    public void setUp() {
        app = AppContext.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void storageLooksUpByKeyPrefix() {
        app.storage.putString("ad.com.a", "1");
        app.storage.putString("ad.com.b", "2");
        app.storage.putString("config", "3");
        // getAll matches on the key prefix, so "config" is left out and two keys come back.
        assertEquals(2, app.storage.getAll("ad.").size());
        app.storage.remove("ad.com.a");
        assertEquals(Collections.singletonMap("ad.com.b", "2"), app.storage.getAll("ad."));
    }

    @Test
    public void refreshIsDueWhenTimeIsMissingOldOrUnreadable() {
        // A key with no stored time counts as due.
        assertTrue(app.isRefreshDue(1000, "t"));
        app.storage.putString("t", Long.toString(System.currentTimeMillis()));
        // A time stamped now falls inside the 60 s window, while one 61 s old falls outside it. A
        // value that is not a number is treated as due rather than throwing.
        assertFalse(app.isRefreshDue(60000, "t"));
        app.storage.putString("t", Long.toString(System.currentTimeMillis() - 61000));
        assertTrue(app.isRefreshDue(60000, "t"));
        app.storage.putString("t", "x");
        assertTrue(app.isRefreshDue(60000, "t"));
    }

    @Test
    public void sentEventsAreWrittenToTheRecordFile() throws Exception {
        app.dispatchEvent("shown", new JSONObject().put("ad", "a1"));
        app.flushEvents();
        // Flushing leaves no events pending.
        assertFalse(app.hasEvents());
        String line = Files.readAllLines(new File(app.context.getFilesDir(), "traceback-records").toPath()).get(0);
        // The expected line is the prefix followed by JSON that begins with name and then data.
        // startsWith allows more fields after data, and passing the line as the message shows the
        // actual text if the check fails.
        assertTrue(line, line.startsWith(app.recordStorage.prefix + "{\"name\":\"shown\",\"data\":{\"ad\":\"a1\"}"));
    }
}
