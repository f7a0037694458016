package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Stand-in for libGDX's RemoveActorAction: removes its actor from the parent. */
public class RemoveActorAction extends Action {
    private boolean removed;

    @Override
    public boolean act(float delta) {
        if (!removed) {
            removed = true;
            actor.remove();
        }
        return true;
    }

    @Override
    public void restart() {
        removed = false;
    }
}
