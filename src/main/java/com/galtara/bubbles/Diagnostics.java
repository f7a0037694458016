package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.galtara.services.GameSession;
import com.galtara.services.Logger;

/**
 * Logs the facts that help read a report: version, session, screen size.
 */
public final class Diagnostics
{
    public static void run()
    {
        Logger.log("Diagnostics: version " + GameSession.version().name() + ", data " + GameSession.dataVersion()
                + ", sdk " + GameSession.sdkVersion() + ", session " + Prefs.sessionCount()
                + ", screen " + Gdx.graphics.getWidth() + "x" + Gdx.graphics.getHeight());
    }
}
