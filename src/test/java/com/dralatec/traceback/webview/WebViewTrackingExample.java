/*
 * Runs the webview part end to end under Robolectric and prints what each piece gives instead of
 * asserting. Ad display, click and impression-extra posts go to AdEventTracker and then to the
 * record file. The frame scheduler runs one frame, ViewTracker searches for a tagged web view,
 * ActivityWebViewTracker is built, and GuardedClickListener is clicked with a working guard and
 * then a failing one. Calls that may throw go through step, so one failure does not end the run.
 */
package com.dralatec.traceback.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import com.dralatec.traceback.Advertising;
import com.dralatec.traceback.FrameListener;
import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import java.io.File;
import java.nio.file.Files;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Calls the webview part's jobs as the SDK would and prints what they give, or where a hidden string stops them. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTrackingExample {
    /**
     * Like the Facebook example's helper, but it prints only the cause's class name and prints
     * nothing on success.
     */
    static void step(String name, Runnable job) {
        try {
            job.run();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable t) {
            Throwable cause = t.getCause() != null ? t.getCause() : t;
            System.out.println(name + ": stopped by a hidden string (" + cause.getClass().getSimpleName() + ")");
        }
    }

    /**
     * Unlike the unit test's payload, this one carries no timestamp.
     */
    static JSONObject ad(String hash, Advertising.AdType type) throws Exception {
        return new JSONObject().put(LocalEventConsts.EVENT_KEY_AD_HASH, hash).put(LocalEventConsts.EVENT_KEY_AD_TYPE, type.getValue())
                .put(LocalEventConsts.EVENT_KEY_ADVERTISER_ID, "com.example.game");
    }

    @Test
    public void run() throws Exception {
        AppContext app = AppContext.init(RuntimeEnvironment.getApplication());
        AdEventTracker tracker = app.adEventTracker;

        // An ad's display and click, as an integration posts them
        step("display (kept quiet)", () -> post(LocalEventConsts.EVENT_AD_DISPLAYED, "ad1", true));
        System.out.println("ads on screen: " + tracker.pendingHashes);
        step("display (reported)", () -> post(LocalEventConsts.EVENT_AD_DISPLAYED, "ad2", false));
        step("click", () -> post(LocalEventConsts.EVENT_AD_CLICKED, "ad1", false));
        // Printed after the click step, so the map shows whether ad1's click was counted.
        System.out.println("clicks: " + tracker.clickCounts);
        step("impression extra", () -> post(LocalEventConsts.EVENT_IMP_EXTRA, "ad1", false));
        // Advances the clock 10 ms, past the 5 ms delay the impression extra waits for, before
        // pendingRecords is counted.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
        System.out.println("events queued: " + app.pendingRecords.size());
        // Flushing writes the queued records to the file that is read on the next line.
        app.flushEvents();
        System.out.println("record file: " + Files.readAllLines(new File(app.context.getFilesDir(), "traceback-records").toPath()));

        // The frame scheduler calls its listeners on the next frame, and keeps going only while the app is in front
        FrameEventScheduler scheduler = new FrameEventScheduler();
        int[] frames = {0};
        FrameListener listener = () -> frames[0]++;
        scheduler.listeners.add(listener);
        scheduler.scheduleFrame();
        shadowOf(Looper.getMainLooper()).idle();
        // The test process is not in the foreground, so one frame runs and posted shows whether
        // the loop scheduled itself again.
        System.out.println("frames seen in the background: " + frames[0] + ", loop still posted: " + scheduler.posted);
        // Removes the listener so the scheduler is left with none.
        new ListenerRemover(scheduler, listener).run();

        // An activity's web view
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        WebView web = new WebView(activity);
        web.setTag("ad");
        root.addView(web);
        activity.setContentView(root);
        System.out.println("web views tagged 'ad': " + ViewTracker.findViews(activity, WebView.class, 0, "ad", false, false).size());
        // Built with the activity's class name and a placement id; any failure in the constructor
        // is printed by step.
        step("activity web view tracker", () -> new ActivityWebViewTracker(Activity.class.getName(), "placement1"));

        // The guarded click listener: the guard runs first, then the app's own listener
        View button = new View(activity);
        button.setOnClickListener(new GuardedClickListener(v -> System.out.println("app's listener ran"), v -> System.out.println("guard ran")));
        // performClick calls the guard first, then the app's listener.
        button.performClick();
        button.setOnClickListener(new GuardedClickListener(v -> System.out.println("app's listener ran"), v -> {
            throw new IllegalStateException("guard failed");
        }));
        // The failing guard's exception comes out of performClick, and step catches it.
        step("failing guard's report", button::performClick);
    }

    /**
     * Builds the payload, sets the do-not-send flag when quiet, and posts it. This lets each call
     * sit in a Runnable lambda.
     */
    static void post(String event, String hash, boolean quiet) {
        try {
            JSONObject data = ad(hash, Advertising.AdType.INTERSTITIAL);
            if (quiet) {
                data.put(LocalEventConsts.EVENT_KEY_DO_NOT_SEND_EVENT, true);
            }
            LocalEventManager.post(event, data);
        } catch (Exception e) {
            // Rethrowing with the original as the cause keeps step's unwrapping pointed at the
            // real exception.
            throw new RuntimeException(e);
        }
    }
}
