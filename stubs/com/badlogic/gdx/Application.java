package com.badlogic.gdx;

import android.app.ActivityThread;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for libGDX's Application on Android: logging, posted runnables, preferences, assets. */
public class Application {
    public enum ApplicationType { Desktop, Android }

    private final Context context;
    private final List<Runnable> posted = new ArrayList<>();
    private final Map<String, Preferences> preferences = new HashMap<>();
    /** 0 none, 1 error, 2 info, 3 debug. */
    private int logLevel = 2;

    public Application(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ApplicationType getType() {
        return ApplicationType.Android;
    }

    /** Runs the runnable on the render thread before the next frame is rendered. */
    public void postRunnable(Runnable runnable) {
        synchronized (posted) {
            posted.add(runnable);
        }
    }

    /** Runs what was posted so far; runnables posted meanwhile wait for the next frame. */
    public void runPosted() {
        List<Runnable> now;
        synchronized (posted) {
            now = new ArrayList<>(posted);
            posted.clear();
        }
        for (Runnable r : now) {
            r.run();
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    /** Logs at info level. */
    public void log(String tag, String message) {
        if (logLevel >= 2) Log.i(tag, message);
    }

    /** Logs an error. */
    public void error(String tag, String message, Throwable error) {
        if (logLevel >= 1) Log.e(tag, message, error);
    }

    /** Logs at debug level. */
    public void debug(String tag, String message) {
        if (logLevel >= 3) Log.d(tag, message);
    }

    public Preferences getPreferences(String name) {
        Preferences prefs = preferences.get(name);
        if (prefs == null) {
            prefs = new Preferences(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            preferences.put(name, prefs);
        }
        return prefs;
    }

    /** Opens a file of the app's assets folder (the running app's, also before the backend starts). */
    public static InputStream openAsset(String path) {
        Context ctx = Gdx.app != null ? Gdx.app.context : ActivityThread.currentApplication();
        try {
            return ctx.getAssets().open(path);
        } catch (IOException ex) {
            throw new com.badlogic.gdx.utils.GdxRuntimeException("Asset not found: " + path);
        }
    }
}
