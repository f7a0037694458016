package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Group: an actor with ordered children (last is on top). */
public class Group extends Actor {
    public final Array<Actor> children = new Array<>();

    /** Adds a child on top, taking it from its previous parent. */
    public void addActor(Actor actor) {
        if (actor.parent != null) actor.parent.removeActor(actor);
        children.add(actor);
        actor.parent = this;
    }

    public boolean removeActor(Actor actor) {
        if (!children.removeValue(actor, true)) return false;
        actor.parent = null;
        return true;
    }

    public void clearChildren() {
        for (Actor child : children) child.parent = null;
        children.clear();
    }

    /** Acts itself, then each child that is still in the group. */
    @Override
    public void act(float delta) {
        super.act(delta);
        Object[] children = this.children.toArray();
        for (Object child : children) {
            if (((Actor) child).parent == this) ((Actor) child).act(delta);
        }
    }

    @Override
    public Actor hit(float x, float y) {
        if (!visible || getTouchable() == Touchable.disabled) return null;
        for (int k = children.size - 1; k >= 0; k--) {
            Actor child = children.get(k);
            float[] p = child.parentToLocal(x, y);
            Actor hit = child.hit(p[0], p[1]);
            if (hit != null) return hit;
        }
        return getTouchable() == Touchable.childrenOnly ? null : super.hit(x, y);
    }

    /** The local-to-parent transform; touches are mapped through its inverse, so a group that overrides it gets them mapped. */
    protected Matrix4 computeTransform() {
        return super.localTransform();
    }

    @Override
    protected Matrix4 localTransform() {
        return computeTransform();
    }
}
