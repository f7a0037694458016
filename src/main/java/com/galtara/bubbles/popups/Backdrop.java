/*
 * Blocks touches behind a popup with a touchable pixel image spanning x from -480 to 960 and y
 * from -800 to 1600.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.Assets;

public final class Backdrop extends Image {

    public Backdrop() {
        super(Assets.pixel);

        setPosition(-480.0f, -800.0f);
        setSize(1440.0f, 2400.0f);
        
        touchable = Touchable.enabled;
    }
}
