package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Group: an actor with ordered children in {@code t_3} (last is on top). */
public class Group extends Actor {
    public final Array<Actor> t_3 = new Array<>();

    /** Adds a child on top, taking it from its previous parent. */
    public void b(Actor actor) {
        if (actor.b_3 != null) actor.b_3.removeActor(actor);
        t_3.a(actor);
        actor.b_3 = this;
    }

    public boolean removeActor(Actor actor) {
        if (!t_3.c(actor, true)) return false;
        actor.b_3 = null;
        return true;
    }

    /** Removes all children. */
    public void e() {
        for (Actor child : t_3) child.b_3 = null;
        t_3.d();
    }

    /** Acts itself, then each child that is still in the group. */
    @Override
    public void a(float delta) {
        super.a(delta);
        Object[] children = t_3.toArray();
        for (Object child : children) {
            if (((Actor) child).b_3 == this) ((Actor) child).a(delta);
        }
    }

    @Override
    public Actor hit(float x, float y) {
        if (!g_3 || getTouchable() == Touchable.disabled) return null;
        for (int k = t_3.b - 1; k >= 0; k--) {
            Actor child = t_3.a(k);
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
