/*
 * Exercises the main menu through the real activity and holds helpers that other tests reuse.
 * start builds the activity and runs ten frames, find searches the stage by actor name, and tap
 * presses an actor's centre and runs two frames. The tests check button places, the screen each
 * mode opens, the purchase, store and share intents, the sound toggle, back key handling, and what
 * a second start reads back from stored preferences.
 */
package com.galtara.bubbles.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bubbles.main.GameActivity;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest
{
    public static ActivityController<GameActivity> start()
    {
        // Returns the controller so callers can pause, resume or destroy the activity later; the
        // ten frames let the menu appear first.
        ActivityController<GameActivity> activity = Robolectric.buildActivity(GameActivity.class).setup();
        frames(10);
        return activity;
    }

    public static void frames(int count)
    {
        for (int k = 0; k < count; k++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    static Actor find(Group group, String name)
    {
        // Depth-first in child order. The name must be non-null, and nameless actors never match.
        for (Actor actor : group.children)
        {
            Actor found = name.equals(actor.name) ? actor : actor instanceof Group ? find((Group) actor, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    public static Actor find(String name)
    {
        return find(((Stage) Gdx.input.getInputProcessor()).getRoot(), name);
    }

    /** The menu image showing the region (the audio button and the gear have no name). */
    static Actor withRegion(String region)
    {
        // Searches only the screen stage's direct children. Regions are compared by identity with
        // the atlas lookup, so an image must hold that exact region object.
        for (Actor actor : ((BaseScreen) BubblesApp.instance.getScreen()).stage.children)
        {
            if (actor instanceof Image && ((TextureRegionDrawable) ((Image) actor).drawable).getRegion() == Assets.atlas.findRegion(region)) return actor;
        }
        return null;
    }

    public static void tap(Actor actor)
    {
        // The parent's stageToLocal(0, 0) is minus the parent's stage offset, so subtracting it
        // turns the local centre into stage coordinates. A parent at stage (100, 50) gives p =
        // (-100, -50), which adds 100 and 50. This holds only for unscaled, unrotated parents.
        float[] p = actor.parent.stageToLocal(0, 0);
        float x = actor.x + actor.getWidth() / 2 - p[0], y = actor.y + actor.getHeight() / 2 - p[1];
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        stage.touchDownAt(x, y, 0);
        stage.touchUpAt(x, y, 0);
        frames(2);
    }

    static void assertPlace(Actor actor, float x, float y, float width, float height)
    {
        // Zero tolerance: positions and sizes must match exactly.
        assertEquals(x, actor.x, 0);
        assertEquals(y, actor.y, 0);
        assertEquals(width, actor.getWidth(), 0);
        assertEquals(height, actor.getHeight(), 0);
    }

    @Test
    public void menuShowsItsButtonsInPlace()
    {
        start();
        assertTrue(BubblesApp.instance.getScreen() instanceof MainMenuScreen);
        String[] wide = { "main/play-btn", "main/classic-btn", "main/arcade-btn", "main/floating-btn", "main/blaster-btn", "main/popper-btn", "main/adsfree-btn", "main/rate-btn" };
        for (int k = 0; k < wide.length; k++)
        {
            // Two columns: even k at x 30 and odd k at 250, stepping down 100 a row from 560. The
            // last row sits 20 lower, so k = 6 gives 560 - 300 - 20 = 240.
            assertPlace(find(wide[k]), k % 2 == 0 ? 30 : 250, 560 - 100 * (k / 2) - (k >= 6 ? 20 : 0), 200, 80);
        }
        assertPlace(find("social/share-btn"), 30, 60, 100, 100);
        assertPlace(withRegion("settings-menu/gear"), 220, 60, 100, 100);
        assertPlace(withRegion("main/audio-on-btn"), 370, 60, 100, 100);
    }

    @Test
    public void modeButtonsOpenTheirScreensAndTheFirstStartIsLoggedOnce()
    {
        start();
        Gdx.app.setLogLevel(3);
        String[][] modes = { { "main/play-btn", "PuzzleScreen" }, { "main/classic-btn", null }, { "main/arcade-btn", "ArcadeScreen" },
                { "main/floating-btn", "FloatingCamScreen" }, { "main/blaster-btn", "BlasterScreen" }, { "main/popper-btn", "PopperLevelsScreen" } };
        for (String[] mode : modes)
        {
            // Each mode starts from a fresh menu, so the previous mode's screen does not get the
            // next tap.
            BubblesApp.instance.setScreen(new MainMenuScreen());
            frames(2);
            tap(find(mode[0]));
            String screen = BubblesApp.instance.getScreen().getClass().getSimpleName();
            assertFalse(mode[0], screen.equals("MainMenuScreen"));
            // A null expected name only checks that the classic button left the menu.
            if (mode[1] != null) assertEquals(mode[1], screen);
        }
        int logged = 0;
        // Six mode starts must log the first-session event exactly once under the Bubbles tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Bubbles"))
        {
            if (item.msg.startsWith("Event FirstSession")) logged++;
        }
        assertEquals(1, logged);
    }

    @Test
    public void adsFreeBuysThroughTheStoreAndHidesTheButtonOncePaid()
    {
        start();
        Actor button = find("main/adsfree-btn");
        // With no store answer queued, the tap buys nothing and the button stays.
        tap(button);
        assertEquals(Touchable.enabled, button.touchable);
        assertFalse(Prefs.preferences().getBoolean("free_ads", false));

        // Queues an OK answer for the next purchase; after it, the flag is stored and the button
        // is taken off its parent.
        BillingClient.answerNext(BillingClient.OK);
        tap(button);
        assertTrue(Prefs.preferences().getBoolean("free_ads", false));
        assertNull(button.parent);
    }

    @Test
    public void rateOpensTheStorePageAndShareSendsIt()
    {
        GameActivity activity = start().get();
        tap(find("main/rate-btn"));
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The store link is built from the running app's package name, and the share text ends
        // with the same id.
        assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(), rate.getDataString());

        tap(find("social/share-btn"));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void soundButtonStoresTheSettingAndSwapsItsIcon()
    {
        start();
        // Each tap flips the stored sound setting and swaps the icon's region, so the image is
        // found again by its new region.
        tap(withRegion("main/audio-on-btn"));
        assertFalse(Prefs.isSoundOn());
        Actor button = withRegion("main/audio-off-btn");
        assertNotNull(button);
        tap(button);
        assertTrue(Prefs.isSoundOn());
        assertNotNull(withRegion("main/audio-on-btn"));
    }

    @Test
    public void gearOpensSettingsAndBackClosesThemThenLeaves()
    {
        GameActivity activity = start().get();
        tap(withRegion("settings-menu/gear"));
        Actor settings = find("settings");
        assertTrue(settings.visible);

        // The first back hides the settings without finishing the activity; the second, with
        // nothing open, goes to the exit screen and finishes it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(2);
        assertFalse(settings.visible);
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(2);
        assertTrue(BubblesApp.instance.getScreen() instanceof ExitScreen);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondStartReadsTheStoredCounterAndSoundSetting()
    {
        ActivityController<GameActivity> first = start();
        tap(withRegion("main/audio-on-btn"));
        // Turns sound off, then tears the first activity down fully so the second start has to
        // read what was stored.
        first.pause().stop().destroy();

        start();
        // After two starts, the counter from the first run reads 1 and the menu counter reads 2.
        assertEquals(1, GameState.getInstance().current.count);
        assertEquals(2, Prefs.getMenuCounter());
        assertNotNull(withRegion("main/audio-off-btn"));
        assertNull(withRegion("main/audio-on-btn"));
    }
}
