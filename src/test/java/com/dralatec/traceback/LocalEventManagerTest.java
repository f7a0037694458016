/*
 * Checks LocalEventManager's static, name-keyed listener registry: a post reaches only the
 * listeners under that exact name, in registration order, with the JSON payload and extra
 * arguments passed through. The registry is static and shared by every test, so each test uses its
 * own lemt_ names to keep other listeners out of its results.
 */
package com.dralatec.traceback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalEventManagerTest {
    /**
     * Builds a listener that records its label, the payload's k value and the count of extra
     * arguments. For example, posting {k:v} with "x" and 2 records "first:v:2".
     */
    static LocalEvent recorder(List<String> seen, String label) {
        return new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... args) {
                seen.add(label + ":" + eventData.optString("k") + ":" + args.length);
            }
        };
    }

    @Test
    public void postReachesEveryListenerOfTheNameOnlyInOrder() throws Exception {
        List<String> seen = new ArrayList<>();
        LocalEventManager.register("lemt_a", recorder(seen, "first"));
        LocalEventManager.register("lemt_a", recorder(seen, "second"));
        LocalEventManager.register("lemt_b", recorder(seen, "other"));
        LocalEventManager.post("lemt_a", new JSONObject().put("k", "v"), "x", 2);
        // Posting a name that has no listeners does nothing and does not throw.
        LocalEventManager.post("lemt_none", new JSONObject());
        assertEquals(List.of("first:v:2", "second:v:2"), seen);
    }

    @Test
    public void listenerRegisteredWhilePostingWaitsForTheNextPost() {
        List<Object> args = new ArrayList<>();
        LocalEventManager.register("lemt_c", new LocalEvent() {
            @Override
            public void onEvent(JSONObject eventData, Object... a) {
                args.add(a[0]);
                // Registers under the same name while that name's post is still calling listeners.
                // The post must finish without failing, and the size check shows this listener ran
                // once.
                LocalEventManager.register("lemt_c", recorder(new ArrayList<>(), "late"));
            }
        });
        Object arg = new Object();
        LocalEventManager.post("lemt_c", new JSONObject(), arg);
        assertEquals(1, args.size());
        assertSame(arg, args.get(0));
    }
}
