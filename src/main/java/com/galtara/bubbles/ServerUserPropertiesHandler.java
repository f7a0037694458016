/*
 * Reads the stored level of four modes from the app's ScreenManager and sends each one, as a
 * decimal string, as that mode's analytics user property; a mode never played reports 0.
 */
package com.galtara.bubbles;

import com.galtara.services.Analytics;

/**
 * Sends the stored level of each mode as the analytics user properties.
 */
public final class ServerUserPropertiesHandler
{
    public static void init()
    {
        // BubblesApp.instance and its screenManager must exist before init() is called.
        ScreenManager levels = BubblesApp.instance.screenManager;
        Analytics.setUserProperty(Analytics.UserProperty.ARCADE_LEVEL, "" + levels.getCurrentLevel(GameName.ARCADE.key()));
        Analytics.setUserProperty(Analytics.UserProperty.PUZZLE_LEVEL, "" + levels.getCurrentLevel(GameName.PUZZLE.key()));
        Analytics.setUserProperty(Analytics.UserProperty.BLASTER_LEVEL, "" + levels.getCurrentLevel(GameName.BLASTER.key()));
        Analytics.setUserProperty(Analytics.UserProperty.POPPER_LEVEL, "" + levels.getCurrentLevel(GameName.POPPER.key()));
    }
}
