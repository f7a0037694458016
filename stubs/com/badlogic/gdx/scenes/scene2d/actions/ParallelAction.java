/*
 * Acts every child each frame until all are done; unlike libGDX, it keeps looping after a child
 * detaches it from its actor.
 */
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's ParallelAction: runs its actions together until all are done. */
public class ParallelAction extends Action {
    protected final Array<Action> actions = new Array<>();
    private boolean complete;

    public ParallelAction() {
    }

    public ParallelAction(Action... actions) {
        for (Action action : actions) addAction(action);
    }

    public void addAction(Action action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (Action action : actions) {
            if (!action.act(delta)) complete = false;
        }
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (Action action : actions) action.restart();
    }

    @Override
    public void setActor(Actor actor) {
        super.setActor(actor);
        for (Action action : actions) action.setActor(actor);
    }
}
