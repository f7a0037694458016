package com.galtara.bubbles;

import com.galtara.services.Analytics;
import com.galtara.services.Hooks;

/**
 * Tracks the player's way from the menu into a mode: how long the menu was shown, and the mode
 * starts that the first-session log records.
 */
public final class SessionTracker
{
    private static long menuShownAt = System.currentTimeMillis();

    /**
     * The menu is shown again.
     */
    public static void reset()
    {
        menuShownAt = System.currentTimeMillis();
    }

    public static void track(Analytics.UserProperty mode)
    {
        Analytics.logEvent("Menu", mode.key, "seconds on menu", (System.currentTimeMillis() - menuShownAt) / 1000);
        FirstSessionLogger.recordStartMode(mode);
        // The first-session hook, registered only in the first session, logs the start order once.
        if (Hooks.instance != null) Hooks.instance.run("FirstSessionMainMenuLogger");
    }
}
