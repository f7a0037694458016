package com.galtara.bubbles;

import com.galtara.services.Analytics;
import com.galtara.services.Hooks;

/**
 * Records the modes the player starts from the menu for the first-session log.
 */
public final class SessionTracker
{
    /**
     * The menu is shown again; nothing is kept per menu visit.
     */
    public static void reset()
    {
    }

    public static void track(Analytics.UserProperty mode)
    {
        FirstSessionLogger.recordStartMode(mode);
        // The first-session hook, registered only in the first session, logs the start order once.
        if (Hooks.instance != null) Hooks.instance.run("FirstSessionMainMenuLogger");
    }
}
