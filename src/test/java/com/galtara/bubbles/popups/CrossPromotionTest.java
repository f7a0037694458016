/*
 * Checks the resume cross-promotion and the app's lifecycle listeners through the real activity. A
 * remote config key names the app to promote, and pausing then resuming the activity brings the
 * banner up on the main menu. Its show and click events go to a local HTTP server, and the tests
 * read the request queries from a queue. The tag is overwritten after each test, and the back key
 * must close the banner before it leaves the menu.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.LifecycleListener;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.bubbles.main.GameActivity;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.screens.ExitScreen;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.MainMenuTest;
import com.galtara.services.RemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest
{
    /**
     * Query strings of the requests the server received, in arrival order. The field is static, so
     * the server thread and every test share it, and an event left here by one test reaches the
     * next.
     */
    static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

    // One local server for the run: the analytics URL is read once, when CrossPromotionAnalytics loads.
    static
    {
        try
        {
            // Port 0 lets the system pick a free loopback port, which is then written into the
            // analytics URL.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                received.add(exchange.getRequestURI().getQuery());
                // Status 200 with a length of -1 sends no body.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            server.start();
            GameConfig.analyticsUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    @After
    public void clearTag()
    {
        // Overwrites the tag a test set, so later tests start without it.
        RemoteConfig.values().put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", "");
    }

    @Test
    public void resumeShowsTheResumePromotionAndSendsItsEvents() throws Exception
    {
        RemoteConfig.values().put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", "com.example.other");
        ActivityController<GameActivity> activity = MainMenuTest.start();
        // The first popup ever is skipped.
        assertNull(MainMenuTest.find("promo/banner"));

        // Pausing and resuming brings up the resume promotion.
        activity.pause().resume();
        MainMenuTest.frames(2);
        MainMenuTest.tap(MainMenuTest.find("promo/banner"));
        // Two polls of up to 5 s each. Their order is not assumed, so each event is looked for in
        // the joined text.
        String events = received.poll(5, TimeUnit.SECONDS) + received.poll(5, TimeUnit.SECONDS);
        assertTrue(events.contains("data_type=show&campaign=com.example.other"));
        assertTrue(events.contains("data_type=click&campaign=com.example.other"));
        // The click opens the store page for the promoted app, and the banner is gone afterwards.
        Intent store = shadowOf(activity.get()).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.example.other", store.getDataString());
        assertNull(MainMenuTest.find("promo/banner"));
    }

    @Test
    public void backClosesTheResumePromotionBeforeLeavingTheMenu() throws Exception
    {
        RemoteConfig.values().put("CROSSPROMOTION_APP_RESUME_TAG_KEY_STRING", "com.example.other");
        ActivityController<GameActivity> activity = MainMenuTest.start();
        activity.pause().resume();
        MainMenuTest.frames(2);
        assertNotNull(MainMenuTest.find("promo/banner"));
        // its show event is taken here, so other tests read only their own
        assertNotNull(received.poll(5, TimeUnit.SECONDS));

        // The first back closes only the banner; the second, with no popup left, leaves the menu
        // for the exit screen.
        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainMenuTest.frames(2);
        assertNull(MainMenuTest.find("promo/banner"));
        assertTrue(BubblesApp.instance.getScreen() instanceof MainMenuScreen);

        activity.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainMenuTest.frames(2);
        assertTrue(BubblesApp.instance.getScreen() instanceof ExitScreen);
    }

    @Test
    public void appListenersAreAddedAndRemoved()
    {
        ActivityController<GameActivity> activity = MainMenuTest.start();
        final int[] paused = { 0 };
        // Counts pause calls; dispose does nothing.
        LifecycleListener listener = new com.galtara.bubbles.screens.DisposeListener()
        {
            @Override
            public void pause()
            {
                paused[0]++;
            }

            @Override
            public void dispose() {}
        };
        BubblesApp.instance.addListener(listener);
        activity.pause().resume();
        // After removal, the second pause must not reach the listener, so the count stays at 1.
        BubblesApp.instance.removeListener(listener);
        activity.pause();
        assertEquals(1, paused[0]);
    }
}
