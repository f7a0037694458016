/*
 * Base for popup groups bound to a GameScreen: show() pauses the screen and sets shown, while
 * hide() resumes it only when shown, so a second hide() does not resume again. Subclasses override
 * both and call the base versions to keep this state in step.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.galtara.bubbles.ui.GameScreen;
import com.galtara.util.events.Event;

public abstract class Popup extends Group {

    protected boolean shown;
    
    protected GameScreen game;

    public Popup() {
        shown = false;
        game = null;
    }
    
    public Popup(GameScreen game) {
        shown = false;
        this.game = game;
    }
    
    void openDefault() {
        show(null);
    }

    void show(Event args) {
        game.pause();
        shown = true;
    }

    void hide() {
        if (shown) {
            game.resume();
            shown = false;
        }
    }
    
    public final GameScreen getGame() {
        return game;
    }

    public boolean isShown() {
        return shown;
    }
}
