/*
 * Posts a local ad-displayed event for one ad identifier, with the ad's view attached, after
 * writing a debug log line. The log text and the separator placed before the identifier are built
 * at call time by decodeShifted, which rearranges and shifts characters using the static shiftKey.
 */
package com.dralatec.traceback.webview;

import android.view.View;

import com.dralatec.traceback.LocalEventConsts;
import com.dralatec.traceback.LocalEventManager;
import com.dralatec.traceback.LogUtils;

import org.json.JSONObject;

public final class AdDisplayReporter {

    public AdDisplayReporter(String adId) {
        this.adId = adId;
    }

    protected final void reportAdDisplayed(View adView) {
        LogUtils.LogDebug(decodeShifted(
            "",23,230,25,false).intern(),
                decodeShifted(
            "",3,232,12,true).intern());

        // The event name is the EVENT_INTG_AD_DISPLAYED constant, then a decoded separator, then
        // adId; the payload is an empty JSON object and the view goes as an extra argument.
        LocalEventManager.post(LocalEventConsts.EVENT_INTG_AD_DISPLAYED + decodeShifted(
                "", 1, 194, 1, false).intern() + adId,
                new JSONObject(), adView);
    }

    private String adId;

    private static int shiftKey = 136;

    private static int parityCounter = 1;

    /**
     * Takes the first length chars, rotates them left by rotation ("abc" with rotation 1 becomes
     * "bca"), reverses them when invert is set, then adds shiftValue minus shiftKey to each char,
     * so shiftValue 137 against shiftKey 136 raises every char by one.
     */
    private static String decodeShifted(String input, int rotation, int shiftValue, int length, boolean invert) {

        char[] input1 = input.toCharArray();
        char[] output = new char[length];

        for(int i = 0; i < length; i++)
            output[i] = input1[i];

        if(rotation > 0) {
            char rotated[] = new char[length];
            System.arraycopy(output, 0, rotated, 0, length);
            System.arraycopy(rotated, 0, output, length - rotation, rotation);
            System.arraycopy(rotated, rotation, output, 0, length - rotation);
        }

        if(invert) {
            char reversed[] = (parityCounter + 35) % 2 != 0 ? new char[length] : new char[length];

            for(int i = 0; i < length; i++)
                reversed[i] = output[length - i - 1];

            output = reversed;
        }

        for(int i = 0; i < length; i++)
            output[i] = (char)((output[i] + shiftValue) - shiftKey);

        return new String(output);
    }

}
