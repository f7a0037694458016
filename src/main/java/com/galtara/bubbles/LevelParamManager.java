package com.galtara.bubbles;

/**
 * Keeps the per-level ad parameters current: on resume the interstitial policy is read again.
 */
public final class LevelParamManager
{
    public static void update()
    {
        InterstitialPolicy.refresh();
    }
}
