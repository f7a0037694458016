package com.galtara.bubbles;

import com.galtara.bubbles.games.Game;
import com.galtara.services.RemoteConfig;

/**
 * Says whether an ad comes before level N (counted from 0) of a mode: before every interval-th
 * level, e.g. before the 2nd, 4th and 6th with interval 2. Remote config may set the interval;
 * refresh() reads it again.
 */
public final class InterstitialPolicy
{
    private static final InterstitialPolicy instance = new InterstitialPolicy();
    private static long interval = 2;

    public static InterstitialPolicy getInstance()
    {
        return instance;
    }

    public static void refresh()
    {
        final long remote = RemoteConfig.getLong("INTERSTITIAL_INTERVAL_KEY_LONG");
        interval = remote > 0 ? remote : 2;
    }

    public static boolean shouldShow(int level, Game.Mode mode)
    {
        return (level + 1) % interval == 0;
    }

    public static boolean isVideoRequired(int level, GameName game)
    {
        return (level + 1) % interval == 0;
    }
}
