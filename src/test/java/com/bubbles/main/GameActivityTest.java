/*
 * Runs GameActivity under Robolectric and checks the game's wiring to Android: the banner placed
 * in the content view, lifecycle pause and resume reaching the app's listeners, interstitial and
 * video flows through the admob provider, and the ads-free purchase button. Every test starts from
 * startToMainMenu, which builds the activity and pumps frames until the main menu is up. frames()
 * advances the main looper so queued ad and billing callbacks run, while AdRequest.failNextLoad
 * and BillingClient.answerNext set the next answer of the ad request or the store before the
 * frames that consume it.
 */
package com.bubbles.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.android.billingclient.api.BillingClient;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.services.Ads;
import com.galtara.services.PurchaseService;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.TypedEvent;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    /**
     * Records callback order; JUnit makes a new test instance per test, so each test starts with
     * an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startToMainMenu() {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        // Sixty 16 ms frames, about one second, give startup time to reach the main menu.
        frames(60);
    }

    private static void frames(int count) {
        for (int k = 0; k < count; k++) {
            // Each step moves the main looper clock 16 ms, about one frame at 60 fps, and runs
            // whatever has come due.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void startsToTheMainMenuWithTheBannerInTheLayout() {
        assertTrue(BubblesApp.instance.getScreen() instanceof MainMenuScreen);
        View banner = Ads.provider("admob").getBanner();
        assertNotNull(banner);
        // The menu hides the banner for players without ads-free; a level start shows it.
        assertSame(controller.get().findViewById(android.R.id.content), banner.getParent().getParent());
        // Kept in the layout but hidden, so showing it needs only a visibility change.
        assertEquals(View.GONE, banner.getVisibility());
        Ads.showBanner(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void pauseAndResumeReachTheAppsLifecycleListeners() {
        // Added after startup, so only the pause and resume done in this test are recorded;
        // dispose never runs here.
        BubblesApp.instance.addListener(new LifecycleListener() {
            @Override
            public void pause() {
                calls.add("pause");
            }

            @Override
            public void resume() {
                calls.add("resume");
            }

            @Override
            public void dispose() {
                calls.add("dispose");
            }
        });
        // The controller drives the activity lifecycle, which must reach the app's listeners in
        // this order.
        controller.pause().resume();
        assertEquals(Arrays.asList("pause", "resume"), calls);
    }

    @Test
    public void interstitialCompletesAndAfterAFailedLoadErrs() {
        // Starting the channel makes it EventChannel.current, so the ad events Ads posts arrive
        // here.
        EventChannel<GameEvent> channel = new EventChannel<>(GameActivityTest.class);
        List<Object> events = new ArrayList<>();
        // Keeps only the type: a pooled GameEvent is reset right after delivery, so holding the
        // object would show a cleared event.
        channel.subscribe(e -> events.add(((TypedEvent) e).getType()));
        channel.start();
        Ads.Listener listener = new Ads.Listener() {
            @Override
            public void onComplete(String network) {
                calls.add("complete");
            }

            @Override
            public void onError(String error) {
                calls.add("error");
            }
        };

        // The first show uses the interstitial loaded at startup and ends in complete.
        Ads.showInterstitial("admob", listener);
        // The reload after the ad closes finds no fill, so the next show errs.
        AdRequest.failNextLoad();
        frames(2);
        Ads.showInterstitial("admob", listener);
        frames(2);

        assertEquals(Arrays.asList("complete", "error"), calls);
        // Each show posts PROCESSING first, then SHOWED on success or FAILED once the reload found
        // no fill.
        assertEquals(Arrays.asList(AdsEventType.PROCESSING, AdsEventType.SHOWED,
                AdsEventType.PROCESSING, AdsEventType.FAILED), events);
    }

    @Test
    public void interstitialAskedForWhileLoadingShowsOnceLoaded() {
        Ads.showInterstitial("admob", new Ads.Listener() {
            @Override
            public void onComplete(String network) {
                calls.add("complete");
            }
        });
        // Runs the show only: opened, closed, and the next one starts loading.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Only that first task ran, yet complete is already recorded: the callback runs within the
        // show itself.
        assertEquals(Arrays.asList("complete"), calls);
        // Asked while the next interstitial is still loading, the show waits for the load and
        // completes within two frames.
        Ads.showInterstitial("admob", new Ads.Listener() {
            @Override
            public void onComplete(String network) {
                calls.add("complete again");
            }
        });
        frames(2);
        assertEquals(Arrays.asList("complete", "complete again"), calls);
    }

    @Test
    public void requestedVideoLoadsThenShowsAndCloses() {
        Ads.requestVideo("admob", new Ads.VideoListener() {
            @Override
            public void onLoaded(String network) {
                calls.add("loaded");
            }

            @Override
            public void onClosed(String network) {
                calls.add("closed");
            }
        });
        frames(2);
        // This listener overrides nothing, yet closed is recorded: the close reaches the listener
        // given with the request.
        Ads.showVideo("admob", new Ads.VideoListener() {
        });
        frames(2);
        assertEquals(Arrays.asList("loaded", "closed"), calls);
    }

    @Test
    public void adsFreePurchaseEndsUnpaidWithTheButtonTouchableAgain() {
        // The input processor is the main menu's Stage; the button is found by its GameConfig
        // position.
        Actor button = find(((Stage) Gdx.input.getInputProcessor()).getRoot());
        tap(button);
        // While the purchase is pending the button is not touchable, so a second tap cannot start
        // another.
        assertFalse(button.getTouchable() == Touchable.enabled);
        frames(2);
        assertEquals(Touchable.enabled, button.getTouchable());
        // The first store answer is not a purchase, so the ads-free pref stays false and the
        // button stays on the stage.
        assertFalse(Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false));
        assertNotNull(button.parent);

        // The store's "already owned" answer marks the item bought and removes the button.
        BillingClient.answerNext(BillingClient.ITEM_ALREADY_OWNED);
        tap(button);
        frames(2);
        // The pref key is the item's sku, the same string as its key.
        assertTrue(Prefs.preferences().getBoolean(PurchaseService.PurchaseItems.FREE_ADS.sku, false));
        assertNull(button.parent);
    }

    private static void tap(Actor actor) {
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        // Touches down and up at the actor's centre, worked out from its x, y, width and height.
        float x = actor.x + actor.getWidth() / 2, y = actor.y + actor.getHeight() / 2;
        stage.touchDownAt(x, y, 0);
        stage.touchUpAt(x, y, 0);
    }

    /**
     * Depth-first search of the stage tree for the actor placed exactly at the ads-free button
     * position, compared with float ==; returns null if there is none.
     */
    private static Actor find(Group group) {
        for (Actor actor : group.children) {
            if (actor.x == GameConfig.adsFreeButtonX && actor.y == GameConfig.adsFreeButtonY) {
                return actor;
            }
            Actor inner = actor instanceof Group ? find((Group) actor) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
