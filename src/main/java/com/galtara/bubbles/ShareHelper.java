/*
 * Builds a plain-text ACTION_SEND intent holding the game's name and its Play Store page address
 * for this package, and starts it from the libGDX app's Android context.
 */
package com.galtara.bubbles;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.galtara.services.AppInfo;

/**
 * Shares the game's store page through Android's share sheet.
 */
public final class ShareHelper
{
    public static void share()
    {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, GameConfig.gameName
                + " http://play.google.com/store/apps/details?id=" + AppInfo.getPackageName());
        Gdx.app.getContext().startActivity(intent);
    }
}
