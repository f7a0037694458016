package com.galtara.services;

import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.badlogic.gdx.Gdx;

/**
 * Facts about the running app: debug flag, version, package, data and SDK versions.
 */
public final class GameSession {
    /**
     * Versions of the game; the last one is the running one.
     */
    public enum Version { V1 }

    private GameSession() {
    }

    public static boolean isDebug() {
        return (Gdx.app.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Version version() {
        return Version.V1;
    }

    public static String packageName() {
        return Gdx.app.getContext().getPackageName();
    }

    /**
     * Version of the level data the game ships.
     */
    public static int dataVersion() {
        return 1;
    }

    public static int sdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static void onGameStart() {
        Logger.log("Game start");
    }
}
