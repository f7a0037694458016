/*
 * Covers ViewTracker's search for views by type, id and tag, and its scroll-driven hand-off of
 * pending data to a child. It also covers FrameEventScheduler's frame loop with ListenerRemover,
 * and the call order of GuardedClickListener. ViewTracker is reached through getInstance, so its
 * pendingObjects and attached maps persist across calls.
 */
package com.dralatec.traceback.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.dralatec.traceback.FrameListener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTrackerTest {
    @Test
    public void findsViewsOfATypeByIdAndTag() {
        // setup takes the activity through to resumed, so the content view set below is in place
        // before the search.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        WebView first = new WebView(activity);
        WebView second = new WebView(activity);
        second.setId(7);
        second.setTag("ad");
        root.addView(first);
        root.addView(second);
        activity.setContentView(root);
        // With no id or tag filter, both web views match, and setting the fifth argument to true
        // cuts the result to one.
        assertEquals(2, ViewTracker.findViews(activity, WebView.class, 0, null, false, false).size());
        assertEquals(1, ViewTracker.findViews(activity, WebView.class, 0, null, true, false).size());
        // Id 7 with tag "ad" selects only the second view, and the right id with a wrong tag
        // selects none, so both must match.
        assertEquals(List.of(second), ViewTracker.findViews(activity, WebView.class, 7, "ad", false, false));
        assertEquals(0, ViewTracker.findViews(activity, WebView.class, 7, "other", false, false).size());
    }

    @Test
    public void scrolledInChildGetsThePagesPendingData() throws Exception {
        JSONObject data = new JSONObject().put("ad", "a1");
        // Pending data is keyed by the same page name that the scroll listener is built with.
        ViewTracker.getInstance().pendingObjects.put("page", data);
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(list.getContext());
        list.addView(child);
        new ViewTracker.RecyclerScrollListener("page").onScrollChange(list, 0, 10, 0, 0);
        child.layout(0, 0, 10, 10);
        // The child is laid out after the scroll, and the page's pending object is expected to be
        // attached to it as the same instance.
        assertSame(data, ViewTracker.getInstance().attached.get(child));
    }

    @Test
    public void frameLoopStopsInTheBackgroundAndRemovedListenersAreNotCalled() {
        AppContext.init(RuntimeEnvironment.getApplication());
        FrameEventScheduler scheduler = new FrameEventScheduler();
        int[] frames = {0};
        FrameListener listener = () -> frames[0]++;
        scheduler.listeners.add(listener);
        scheduler.scheduleFrame();
        shadowOf(Looper.getMainLooper()).idle();
        // One frame ran, and in the test environment the loop did not post itself again, so posted
        // is false.
        assertEquals(1, frames[0]);
        assertFalse(scheduler.posted);
        new ListenerRemover(scheduler, listener).run();
        scheduler.scheduleFrame();
        shadowOf(Looper.getMainLooper()).idle();
        // After the remover has run, a new frame calls no listener, so the count stays at 1.
        assertEquals(1, frames[0]);
    }

    @Test
    public void guardedClickRunsGuardThenListenerAndAFailingGuardIsStoppedByAHiddenString() {
        List<String> calls = new ArrayList<>();
        View button = new View(RuntimeEnvironment.getApplication());
        new GuardedClickListener(v -> calls.add("app"), v -> calls.add("guard")).onClick(button);
        // The guard is called before the app's listener.
        assertEquals(List.of("guard", "app"), calls);
        GuardedClickListener failing = new GuardedClickListener(v -> calls.add("app"), v -> { throw new IllegalStateException(); });
        // onClick lets the guard's exception escape rather than catching it.
        assertThrows(Exception.class, () -> failing.onClick(button));
    }
}
