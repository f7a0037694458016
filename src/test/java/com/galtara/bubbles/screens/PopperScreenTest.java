/*
 * Plays the popper mode from the main menu through the real activity. Each test opens the popper
 * level list, starts level 0, and taps bubbles inside the camera group by mapping their centres
 * through its transform onto stage points. Results come from named labels, the stored level and
 * best score, and the screen the app shows. One test resizes the view to check that the world is
 * scaled and centred.
 */
package com.galtara.bubbles.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.bubbles.main.GameActivity;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.GameName;
import com.galtara.bubbles.GameState;
import com.galtara.bubbles.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Popper from the menu: level list, bursts with their messages, win, lose, back and resize.
 * Level 0 is 4x3 with 3 moves: a 5-bubble group of colour 0 (a combo), two single 1s, one 2, a row of four 3s.
 */
@RunWith(RobolectricTestRunner.class)
public class PopperScreenTest
{
    /**
     * Kept so tests can send key events and reach the view hierarchy.
     */
    private GameActivity activity;

    @Before
    public void openLevel()
    {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Up to 200 frames for the main menu; the level list and level 0 are then opened by
        // tapping.
        for (int k = 0; k < 200 && !(BubblesApp.instance != null && BubblesApp.instance.getScreen() instanceof MainMenuScreen); k++) frames(1);
        tapActor("main/popper-btn");
        assertTrue(BubblesApp.instance.getScreen() instanceof PopperLevelsScreen);
        tapActor("level0");
        assertTrue(BubblesApp.instance.getScreen() instanceof PopperScreen);
    }

    @Test
    public void tapBurstsWithMessagesComboAndScore()
    {
        // The status line numbers levels from 1, so level0 reads as Level 1.
        assertEquals("Level 1  Moves 3  Score 0  Best 0", text("status"));
        tapBubble("bubble0_0");
        assertNull(find(root(), "bubble1_1"));
        assertEquals("+50", text("burst"));
        assertEquals("Combo! +4 moves", text("combo"));
        // 3 - 1 + 4 = 6 moves after the combo.
        assertEquals("Level 1  Moves 6  Score 50  Best 0", text("status"));
        assertEquals("POPPER", GameState.getInstance().current.name);
        // The current game state carries the popper name and holds the score.
        assertEquals(50, GameState.getInstance().current.count);
    }

    @Test
    public void clearedLevelMovesLevelOnRecordsScoreAndLeaves()
    {
        // The group goes first so its four extra moves cover the other four taps.
        for (String bubble : new String[] {"bubble0_0", "bubble3_0", "bubble2_1", "bubble3_1", "bubble0_2"}) tapBubble(bubble);
        assertEquals("Level cleared!", text("message"));
        assertEquals(1, BubblesApp.instance.screenManager.getCurrentLevel(GameName.POPPER.key()));
        // Twelve bubbles at 10 points each make 120, in line with the 50 for the five-bubble
        // group.
        assertEquals(120, Prefs.prefs().getInteger("BEST_SCORE_popper", 0));
        // About 2.2 s of frames, after which the screen is back on the level list.
        frames(140);
        assertTrue(BubblesApp.instance.getScreen() instanceof PopperLevelsScreen);
    }

    @Test
    public void outOfMovesLosesAndKeepsLevel()
    {
        // Three taps with no combo spend all three moves before the level is cleared.
        for (String bubble : new String[] {"bubble3_1", "bubble3_0", "bubble0_2"}) tapBubble(bubble);
        assertEquals("Out of moves", text("message"));
        // A lost level leaves the stored popper level at 0.
        assertEquals(0, BubblesApp.instance.screenManager.getCurrentLevel(GameName.POPPER.key()));
    }

    @Test
    public void backQuitsToLevels()
    {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        assertTrue(BubblesApp.instance.getScreen() instanceof PopperLevelsScreen);
    }

    @Test
    public void resizeKeepsWorldFittedAndCentred()
    {
        // Lays the game view out at 1200 x 1000 so the next frames resize the screen.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).layout(0, 0, 1200, 1000);
        frames(2);
        Matrix4 m = camera().computeTransform();
        // Fitting the 480 x 800 world into 1200 x 1000 takes the smaller scale, min(2.5, 1.25) =
        // 1.25. The world then fills 600 x 1000, which leaves (1200 - 600) / 2 = 300 on each side
        // and 0 vertically.
        assertEquals(1.25f, m.val[0], 1e-4);
        assertEquals(1.25f, m.val[5], 1e-4);
        assertEquals(300, m.val[12], 1e-3);
        assertEquals(0, m.val[13], 1e-3);
        // A tap mapped through the new transform still hits the bubble.
        tapBubble("bubble0_0");
        assertEquals("+50", text("burst"));
    }

    private static void frames(int count)
    {
        // Each step idles the main looper 16 ms, about one frame.
        for (int k = 0; k < count; k++) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }

    private static Group root()
    {
        return ((Stage) Gdx.input.getInputProcessor()).getRoot();
    }

    private static Actor find(Group group, String name)
    {
        for (Actor child : group.children)
        {
            if (name.equals(child.name)) return child;
            Actor found = child instanceof Group ? find((Group) child, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    private static String text(String name)
    {
        // Assumes the named actor is a Label.
        return ((Label) find(root(), name)).getText();
    }

    private static CameraGroup camera()
    {
        // Checks only the root's direct children; returns null if none is a CameraGroup.
        for (Actor child : root().children) if (child instanceof CameraGroup) return (CameraGroup) child;
        return null;
    }

    private static void tap(float x, float y)
    {
        Stage stage = (Stage) Gdx.input.getInputProcessor();
        stage.touchDownAt(x, y, 0);
        stage.touchUpAt(x, y, 0);
        frames(1);
    }

    /** Taps the middle of an actor of a world-sized screen. */
    private static void tapActor(String name)
    {
        Actor actor = find(root(), name);
        // stageToLocal(0, 0) gives minus the actor's stage offset, so the subtraction turns the
        // local centre into a stage point. This needs parents without scaling.
        float[] p = actor.stageToLocal(0, 0);
        tap(actor.getWidth() / 2 - p[0], actor.getHeight() / 2 - p[1]);
    }

    /** Taps a bubble at the screen point the camera group puts it. */
    private static void tapBubble(String name)
    {
        Actor bubble = find(camera(), name);
        float x = bubble.x + bubble.getWidth() / 2, y = bubble.y + bubble.getHeight() / 2;
        Matrix4 m = camera().computeTransform();
        // Uses the scale on the matrix diagonal (val[0], val[5]) and the translation (val[12],
        // val[13]), so it assumes no rotation. At scale 1.25 with an x offset of 300, a bubble
        // centre at x 40 lands at 350.
        tap(m.val[0] * x + m.val[12], m.val[5] * y + m.val[13]);
    }
}
