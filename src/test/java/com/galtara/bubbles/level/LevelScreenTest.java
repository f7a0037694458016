/*
 * Drives whole game modes through the Android activity under Robolectric: input reaches the stage
 * as touch and key events, and time advances by idling the main looper. Each test starts from a
 * fresh activity on the main menu and picks a mode. It then reads results from the scene graph,
 * from game events recorded after the level starts, and from the per-mode level stored in the
 * screen manager. Helpers find actors by type and name depth-first, tap their centres in stage
 * coordinates, and run a few frames after each tap so its effect has landed before anything is
 * asserted.
 */
package com.galtara.bubbles.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bubbles.main.GameActivity;
import com.galtara.bubbles.Bubble;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameConfig;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.Prefs;
import com.galtara.bubbles.games.ArcadeGame;
import com.galtara.bubbles.games.CampaignGame;
import com.galtara.bubbles.games.Game;
import com.galtara.bubbles.games.PiggyFloatingCamGame;
import com.galtara.bubbles.popups.PausePopup;
import com.galtara.bubbles.screens.MainMenuScreen;
import com.galtara.bubbles.screens.PuzzleScreen;
import com.galtara.util.events.AdsEventType;
import com.galtara.util.events.EventChannel;
import com.galtara.util.events.GameEvent;
import com.galtara.util.events.GameEventType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays level 0 of the pack (4x3: a five-bubble group of colour 0 top left, single bubbles at
 * (3,0), (2,1), (3,1), a row of colour 3 at the bottom; 3 moves) through the real screens.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest
{
    /**
     * Event types posted after startLevel subscribes. JUnit makes a new instance for each test, so
     * every test gets its own list.
     */
    private final List<Object> posted = new ArrayList<Object>();

    /**
     * Waits up to 200 frames for the menu; the tests below assume it appeared.
     */
    @Before
    public void openMenu()
    {
        Robolectric.buildActivity(GameActivity.class).setup();
        for (int k = 0; k < 200 && !(BubblesApp.instance != null && BubblesApp.instance.getScreen() instanceof MainMenuScreen); k++)
        {
            frames(1);
        }
    }

    /**
     * Each step idles the main looper for 16 ms, about one frame at 60 frames a second, so 25
     * steps are 0.4 s.
     */
    private static void frames(int count)
    {
        for (int k = 0; k < count; k++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private static Stage stage()
    {
        return (Stage) Gdx.input.getInputProcessor();
    }

    /**
     * Two frames after the release let the tap's handlers, and any actions they start, run before
     * the caller asserts.
     */
    private static void tap(float x, float y)
    {
        stage().touchDownAt(x, y, 0);
        stage().touchUpAt(x, y, 0);
        frames(2);
    }

    /**
     * Starts at the actor's local centre and adds the position of the actor and of every ancestor.
     * This gives the stage point only while no ancestor is scaled or rotated. An actor 80 wide at
     * x 20 in a group at x 100 gives 40 + 20 + 100 = 160.
     */
    private static void tap(Actor actor)
    {
        float x = actor.getWidth() / 2, y = actor.getHeight() / 2;
        for (Actor a = actor; a != null; a = a.parent)
        {
            x += a.x;
            y += a.y;
        }
        tap(x, y);
    }

    /**
     * Pre-order depth-first: a child is tested before its own children and before later siblings,
     * so the first match in drawing order wins. A null name matches any name.
     */
    private static <T> T find(Group group, Class<T> type, String name)
    {
        for (Actor child : group.children)
        {
            if (type.isInstance(child) && (name == null || name.equals(child.name))) return type.cast(child);
            T found = child instanceof Group ? find((Group) child, type, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static <T> T find(Class<T> type, String name)
    {
        return find(stage().getRoot(), type, name);
    }

    /**
     * Modes that show a level list get level 0 tapped; the others go straight to play. Subscribing
     * only after the level starts keeps menu events out of posted. Returns the first Game actor on
     * the stage.
     */
    private Game startLevel(String menuButton)
    {
        tap(find(Actor.class, menuButton));
        if (find(Actor.class, "level0") != null) tap(find(Actor.class, "level0"));
        frames(2);
        EventChannel.current.subscribe(event -> posted.add(((GameEvent) event).getType()));
        return find(Game.class, null);
    }

    /**
     * Index 0 is the moves counter and 1 is the score, as the starting values 3 and 0 show. Hint
     * labels are appended after them.
     */
    private static String hud(int index)
    {
        return ((Label) find(ScoreHud.class, null).children.get(index)).getText();
    }

    /**
     * Bubbles are named by column and row, "bubble" + column + "_" + row.
     */
    private static void burst(int column, int row)
    {
        tap(find(Bubble.class, "bubble" + column + "_" + row));
    }

    /**
     * Clears level 0 in five taps with only 3 moves. The five-bubble group goes first and gives 4
     * back, leaving 6. The three singles and the bottom row then take one move each.
     */
    private static void clearLevel0()
    {
        burst(0, 0);
        burst(3, 0);
        burst(2, 1);
        burst(3, 1);
        burst(0, 2);
    }

    /**
     * The 40 frames let the pause popup settle before (240, 340) is tapped; the pause test shows
     * that this point returns to the main menu.
     */
    private static void exitToMenu()
    {
        tap(find(Actor.class, "pauseBtn"));
        frames(40);
        tap(240, 340);
        frames(2);
    }

    /**
     * Each mode keeps its own stored level under its key.
     */
    private static int stored(GameName mode)
    {
        return BubblesApp.instance.screenManager.getCurrentLevel(mode.key());
    }

    @Test
    public void puzzleLevelShowsBubblesAndCountersThatBurstsMove()
    {
        Game game = startLevel("main/play-btn");
        assertTrue(game instanceof CampaignGame);
        // 4 x 3 bubbles, with no other children in the game group.
        assertEquals(12, game.children.size);
        assertEquals("3", hud(0));
        assertEquals("0", hud(1));

        // the five-bubble group gives 4 moves back for the one it takes
        burst(1, 0);
        // 12 - 5 = 7.
        assertEquals(7, game.children.size);
        Group hud = find(ScoreHud.class, null);
        // The hint is the last child of the HUD, after the two counters.
        assertEquals("+4", ((Label) hud.children.peek()).getText());
        frames(30);
        // 3 - 1 + 4 = 6 moves; the 30 frames let the counters catch up.
        assertEquals("6", hud(0));
        assertEquals("50", hud(1));
        burst(3, 0);
        frames(30);
        assertEquals("5", hud(0));
        // A single bubble costs a move and adds 10 points, taking the score from 50 to 60.
        assertEquals("60", hud(1));
        assertEquals("no second hint", 3, hud.children.size);
    }

    @Test
    public void clearingRevealsResultAndNextPlaysInterstitialThenNextLevel() throws Exception
    {
        Game game = startLevel("main/play-btn");
        LevelEndOverlay overlay = find(LevelEndOverlay.class, null);
        clearLevel0();
        assertTrue(posted.contains(GameEventType.WIN_GAME));
        // Half a second of real time, with no looper frames, must not bring up the result.
        Thread.sleep(500);
        assertEquals("the result waits for the render thread's frames", 0, overlay.contentGroup.children.size);
        frames(25); // 0.4 s of frames; the result shows after 0.3 s
        assertEquals(3, overlay.contentGroup.children.size);
        assertSame(overlay.contentGroup, overlay.completedTitle.parent);
        assertSame(overlay.contentGroup, overlay.trophy.parent);
        assertEquals("the list's level 1", "Level 1", overlay.resultLabel.getText());
        assertTrue(overlay.nextButton.visible);

        // Next goes through an interstitial first; the ten frames let the ad report SHOWED and the
        // level change.
        tap(overlay.nextButton);
        frames(10);
        assertTrue(posted.contains(AdsEventType.SHOWED));
        assertEquals(1, game.getLevel());
        assertEquals("one listener after the ad, so one tap moves one level", 1, overlay.nextButton.listeners.size);
        assertEquals(0, overlay.contentGroup.children.size);
        assertFalse(overlay.nextButton.visible);
        // Level 1 starts with 11 moves.
        assertEquals("11", hud(0));
    }

    @Test
    public void runningOutOfMovesShowsFailedTitleAndReplayRestarts()
    {
        Game game = startLevel("main/play-btn");
        LevelEndOverlay overlay = find(LevelEndOverlay.class, null);
        // Three single bubbles spend all 3 moves without any bonus.
        burst(3, 0);
        burst(2, 1);
        burst(3, 1);
        assertTrue(posted.contains(GameEventType.MOVES_OVER));
        assertSame(overlay.contentGroup, overlay.failedTitle.parent);
        assertFalse(game.getState().running);

        // Replay acts at once, before any frame runs, as the assertions right after it show.
        tap(overlay.replayButton);
        assertTrue(game.getState().running);
        assertEquals(12, game.children.size);
        assertNull(overlay.failedTitle.parent);
        frames(30);
        assertEquals("3", hud(0));
    }

    @Test
    public void rKeyLaysTheOverlayOutAgain()
    {
        startLevel("main/play-btn");
        LevelEndOverlay overlay = find(LevelEndOverlay.class, null);
        // GameConfig.puzzleReplayX is static and shared by every test in the JVM, so finally
        // restores it even when an assertion fails.
        float x = GameConfig.puzzleReplayX;
        GameConfig.puzzleReplayX = 5;
        try
        {
            // Key code 45 must leave the layout alone; R must lay it out again with the changed
            // value.
            stage().keyDown(45);
            assertEquals(x, overlay.replayButton.x, 0);
            stage().keyDown(Input.Keys.R);
            assertEquals(5, overlay.replayButton.x, 0);
        }
        finally
        {
            GameConfig.puzzleReplayX = x;
        }
    }

    @Test
    public void pausePopupButtonsDoWhatTheySay()
    {
        Game game = startLevel("main/play-btn");
        tap(find(Actor.class, "pauseBtn"));
        PausePopup popup = find(PausePopup.class, null);
        assertTrue(popup.isShown());
        // While the popup is shown, the game takes no touches.
        assertEquals(Touchable.disabled, game.getTouchable());
        // Lets the popup settle before its buttons are tapped by position.
        frames(40);

        boolean audio = Prefs.isAudioOn();
        // Points beside (240, 240) are the popup's side buttons: the right one toggles audio and
        // the left one starts an ACTION_SEND share.
        tap(240 + 80, 240);
        assertEquals(!audio, Prefs.isAudioOn());
        tap(240 - 80, 240);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());

        // (240, 540) resumes: the popup hides and the game takes touches again.
        tap(240, 540);
        assertFalse(popup.isShown());
        assertEquals(Touchable.enabled, game.getTouchable());

        frames(40);
        tap(find(Actor.class, "pauseBtn"));
        assertTrue(popup.isShown());
        // Back closes the popup the same way the resume button does.
        stage().keyDown(Input.Keys.BACK);
        assertFalse("back closes the popup", popup.isShown());
        assertEquals(Touchable.enabled, game.getTouchable());

        // Spends a move so the restart has something to undo; (240, 440) restarts with all twelve
        // bubbles.
        burst(3, 0);
        tap(find(Actor.class, "pauseBtn"));
        frames(40);
        tap(240, 440);
        frames(2);
        assertFalse(popup.isShown());
        assertEquals(12, game.children.size);

        tap(find(Actor.class, "pauseBtn"));
        frames(40);
        // (240, 340) leaves for the main menu.
        tap(240, 340);
        frames(2);
        assertTrue(BubblesApp.instance.getScreen() instanceof MainMenuScreen);
    }

    @Test
    public void levelListOpensLevelsUpToTheCurrentOne()
    {
        // Stores level 1 as the current puzzle level, so level 2 lies past it.
        BubblesApp.instance.screenManager.setCurrentLevel(GameName.PUZZLE.key(), 1);
        tap(find(Actor.class, "main/play-btn"));
        // Tapping a level past the stored one leaves the list on screen.
        tap(find(Actor.class, "level2"));
        assertTrue(BubblesApp.instance.getScreen() instanceof PuzzleScreen);
        tap(find(Actor.class, "level1"));
        assertEquals(1, find(Game.class, null).getLevel());
    }

    @Test
    public void clearedLevelOpensTheNextOneAndReplayMovesNothingBack()
    {
        startLevel("main/play-btn");
        clearLevel0();
        // Clearing level 0 raises the stored puzzle level from 0 to 1.
        assertEquals(1, stored(GameName.PUZZLE));
        frames(25);
        tap(find(LevelEndOverlay.class, null).nextButton);
        frames(10);
        // level 1 (5x5, 11 moves): its five-bubble group first, then one tap for each other group
        int[] taps = {1, 1, 0, 0, 1, 0, 2, 0, 3, 0, 4, 0, 2, 1, 4, 1, 0, 2, 2, 2, 4, 2, 0, 3, 3, 3, 4, 3};
        for (int i = 0; i < taps.length; i += 2) burst(taps[i], taps[i + 1]);
        assertEquals("the level Next moved to counts", 2, stored(GameName.PUZZLE));
        frames(25);
        LevelEndOverlay overlay = find(LevelEndOverlay.class, null);
        assertSame(overlay.contentGroup, overlay.resultLabel.parent);
        assertEquals("the list's level 2", "Level 2", overlay.resultLabel.getText());

        exitToMenu();
        tap(find(Actor.class, "main/play-btn"));
        // With level 2 stored, level2 takes touches and level3 does not.
        assertEquals(Touchable.enabled, find(Actor.class, "level2").getTouchable());
        assertEquals(Touchable.disabled, find(Actor.class, "level3").getTouchable());
        tap(find(Actor.class, "level0"));
        clearLevel0();
        // Clearing an earlier level leaves the stored level at 2.
        assertEquals(2, stored(GameName.PUZZLE));
    }

    @Test
    public void arcadeAndBlasterKeepTheirOwnLevel()
    {
        startLevel("main/arcade-btn");
        clearLevel0();
        // Clearing in arcade moves only the arcade level; blaster's level is still 0.
        assertEquals(1, stored(GameName.ARCADE));
        assertEquals(0, stored(GameName.BLASTER));
        exitToMenu();
        startLevel("main/blaster-btn");
        clearLevel0();
        assertEquals(1, stored(GameName.BLASTER));
        // Neither mode touched the puzzle level.
        assertEquals(0, stored(GameName.PUZZLE));
    }

    @Test
    public void otherModesStartALevelTheSameWay()
    {
        assertTrue(startLevel("main/arcade-btn") instanceof ArcadeGame);
        tap(find(Actor.class, "pauseBtn"));
        frames(40);
        tap(240, 340);
        frames(2);
        assertTrue(startLevel("main/blaster-btn") instanceof ArcadeGame);
        // Sets a fresh menu directly instead of going through the pause popup.
        BubblesApp.instance.setScreen(new MainMenuScreen());
        frames(2);
        Game classic = startLevel("main/classic-btn");
        // The classic button starts at level 1, not 0.
        assertEquals(1, classic.getLevel());
        BubblesApp.instance.setScreen(new MainMenuScreen());
        frames(2);
        assertTrue(startLevel("main/floating-btn") instanceof PiggyFloatingCamGame);
        // The floating mode also names its bubbles by column and row.
        assertNotNull(find(Actor.class, "bubble0_0"));
    }
}
