/*
 * Checks the static popup stack against a GameScreen stub that counts resume calls. Pushing shows
 * popups, and closing or dismissing them is expected to resume the screen once per popup.
 */
package com.galtara.bubbles.popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galtara.bubbles.ui.GameScreen;

import org.junit.Test;

public class PopupManagerTest
{
    /**
     * Resume calls seen by this test's screen; each test gets a new instance, so the count starts
     * at 0.
     */
    int resumed;

    final GameScreen screen = new GameScreen()
    {
        public void pause() {}

        public void resume()
        {
            resumed++;
        }
    };

    /**
     * Fails after 2 s if closeAll does not return while a hidden popup is on top.
     */
    @Test(timeout = 2000)
    public void closeAllEndsWithAHiddenPopupOnTop()
    {
        Popup below = new Popup(screen) {}, top = new Popup(screen) {};
        PopupManager.push(below);
        PopupManager.push(top);
        top.hide();
        PopupManager.closeAll();
        assertFalse(below.isShown());
        // One resume for each of the two popups.
        assertEquals(2, resumed);
        assertFalse(PopupManager.dismiss(below));
    }

    @Test
    public void closeTopClosesEachShownPopupFromTheTop()
    {
        Popup below = new Popup(screen) {}, top = new Popup(screen) {};
        PopupManager.push(below);
        PopupManager.push(top);
        assertTrue(PopupManager.closeTop());
        assertFalse(top.isShown());
        assertTrue(PopupManager.closeTop());
        assertFalse(below.isShown());
        // No shown popup is left, so closeTop reports false.
        assertFalse(PopupManager.closeTop());
    }

    @Test
    public void dismissHidesOnlyAPopupOnTheStack()
    {
        Popup popup = new Popup(screen) {};
        PopupManager.push(popup);
        assertTrue(PopupManager.dismiss(popup));
        assertFalse(popup.isShown());
        // A dismissed popup is no longer on the stack, so a second dismiss fails.
        assertFalse(PopupManager.dismiss(popup));
        assertEquals(1, resumed);
    }
}
