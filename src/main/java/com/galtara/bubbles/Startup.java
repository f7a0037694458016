package com.galtara.bubbles;

import com.galtara.services.Logger;

/**
 * Work done once per app start after loading: counts the session.
 */
public final class Startup
{
    public static void run()
    {
        Prefs.countSession();
        Logger.log("Session " + Prefs.sessionCount());
    }
}
