package com.galtara.services;

/**
 * The app's debug flag and package name, as GameSession knows them.
 */
public final class AppInfo {
    private AppInfo() {
    }

    public static boolean isDebug() {
        return GameSession.isDebug();
    }

    public static String getPackageName() {
        return GameSession.packageName();
    }
}
