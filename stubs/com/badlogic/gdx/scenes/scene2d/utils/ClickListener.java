package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

/** Stand-in for libGDX's ClickListener: clicked(event) runs when a touch goes down and up over its actor. */
public class ClickListener extends InputListener {
    @Override
    public boolean touchDown(InputEvent event, float x, float y) {
        return true;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y) {
        if (event.listenerActor.hit(x, y) != null) clicked(event);
    }

    public void clicked(InputEvent event) {
    }
}
