package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

/** Stand-in for libGDX's SequenceAction: runs its actions one after another. */
public class SequenceAction extends ParallelAction {
    private int index;

    public SequenceAction() {
    }

    public SequenceAction(Action first, Action second) {
        super(first, second);
    }

    @Override
    public boolean act(float delta) {
        if (index >= actions.size) return true;
        // The next action starts on the next frame, as this frame's time went to the one that ended.
        if (actions.get(index).act(delta)) index++;
        return index >= actions.size;
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
