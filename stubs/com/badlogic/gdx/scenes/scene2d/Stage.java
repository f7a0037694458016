package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libGDX's Stage: a root group in world coordinates (y up) that the viewport maps to
 * the screen. A touch goes to the listeners of the actor it hits and of that actor's parents; keys
 * go to the root's listeners.
 */
public class Stage implements InputProcessor {
    public final Viewport viewport;
    public final com.badlogic.gdx.graphics.g2d.Batch batch = new com.badlogic.gdx.graphics.g2d.Batch();
    private final Group root = new Group();
    /** Per pointer, the {listener, actor} pairs that took the touch down. */
    private final Map<Integer, Array<Object[]>> touchFocus = new HashMap<>();

    public Stage(Viewport viewport) {
        this.viewport = viewport;
    }

    public Group getRoot() {
        return root;
    }

    /** Adds an actor to the root. */
    public void addActor(Actor actor) {
        root.addActor(actor);
    }

    /** Adds a listener to the root. */
    public void addListener(InputListener listener) {
        root.addListener(listener);
    }

    /** Acts every actor. */
    public void act(float delta) {
        root.act(delta);
    }

    /** Draws: nothing. */
    public void draw() {
    }

    /** Disposes: clears the stage. */
    public void dispose() {
        root.clearChildren();
        root.clearListeners();
    }

    @Override
    public boolean keyDown(int keyCode) {
        boolean handled = false;
        for (Object listener : root.listeners.toArray()) handled |= ((InputListener) listener).keyDown(keyCode);
        return handled;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        float[] p = viewport.unproject(screenX, screenY);
        return touchDownAt(p[0], p[1], pointer);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        float[] p = viewport.unproject(screenX, screenY);
        return touchUpAt(p[0], p[1], pointer);
    }

    /** Touch down at world coordinates; true when a listener took it. */
    public boolean touchDownAt(float x, float y, int pointer) {
        Actor target = root.hit(x, y);
        Array<Object[]> focus = new Array<>();
        for (Actor actor = target; actor != null; actor = actor.parent) {
            for (Object l : actor.listeners.toArray()) {
                float[] local = actor.stageToLocal(x, y);
                if (((InputListener) l).touchDown(event(target, actor, x, y), local[0], local[1])) focus.add(new Object[] {l, actor});
            }
        }
        touchFocus.put(pointer, focus);
        return focus.size > 0;
    }

    /** Touch up at world coordinates, to the listeners that took the touch down. */
    public boolean touchUpAt(float x, float y, int pointer) {
        Array<Object[]> focus = touchFocus.remove(pointer);
        if (focus == null) return false;
        for (Object[] entry : focus) {
            Actor actor = (Actor) entry[1];
            float[] local = actor.stageToLocal(x, y);
            ((InputListener) entry[0]).touchUp(event(root.hit(x, y), actor, x, y), local[0], local[1]);
        }
        return focus.size > 0;
    }

    private static InputEvent event(Actor target, Actor listenerActor, float x, float y) {
        InputEvent event = new InputEvent();
        event.target = target;
        event.listenerActor = listenerActor;
        event.stageX = x;
        event.stageY = y;
        return event;
    }
}
