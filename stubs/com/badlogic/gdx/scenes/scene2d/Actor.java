package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/**
 * Stand-in for libGDX's Actor. Obfuscated fields: b_3 parent, e_3 name, f_3 touchable, g_3 visible,
 * i_3 x, j y.
 */
public class Actor {
    public Group b_3;
    public String e_3;
    public Touchable f_3 = Touchable.enabled;
    public boolean g_3 = true;
    public float i_3, j;
    public float width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    public final Color color = new Color(1, 1, 1, 1);
    public final Array<Action> actions = new Array<>();
    public final Array<f> listeners = new Array<>();

    /** Act: runs the actions one step and drops those that are done. */
    public void a(float delta) {
        for (int k = 0; k < actions.b; k++) {
            Action action = actions.a(k);
            if (action.act(delta) && k < actions.b && actions.a(k) == action) {
                actions.c(action, true);
                k--;
            }
        }
    }

    /** Adds an action. */
    public void a(Action action) {
        action.setActor(this);
        actions.a(action);
    }

    /** Adds a listener. */
    public void a(f listener) {
        listeners.a(listener);
    }

    /** Removes all listeners. */
    public void d() {
        listeners.d();
    }

    /** Sets the position. */
    public void a(float x, float y) {
        i_3 = x;
        j = y;
    }

    /** Sets the size. */
    public void b(float width, float height) {
        this.width = width;
        this.height = height;
    }

    /** Width. */
    public float f() {
        return width;
    }

    /** Height. */
    public float g() {
        return height;
    }

    /** Removes this actor from its parent; false if it had none. */
    public boolean b() {
        return b_3 != null && b_3.removeActor(this);
    }

    /** Sets the colour (alpha 0 is fully transparent). */
    public void b(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** Sets the origin that scale and rotation turn around. */
    public void c(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    /** Sets the scale. */
    public void d(float scale) {
        d(scale, scale);
    }

    public void d(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Puts the origin at the centre. */
    public void i() {
        c(width / 2, height / 2);
    }

    public Touchable getTouchable() {
        return f_3;
    }

    /** The actor at the point (in this actor's coordinates) that takes touches, or null. */
    public Actor hit(float x, float y) {
        if (!g_3 || getTouchable() != Touchable.enabled) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** This actor's local-to-parent transform: scale and rotation around the origin, then position. */
    protected Matrix4 localTransform() {
        Matrix4 m = new Matrix4().set2D(0, 0, scaleX, scaleY, rotation);
        m.val[12] = i_3 + originX - (m.val[0] * originX + m.val[4] * originY);
        m.val[13] = j + originY - (m.val[1] * originX + m.val[5] * originY);
        return m;
    }

    /** Maps a point of the parent's coordinates into this actor's. */
    public float[] parentToLocal(float x, float y) {
        return localTransform().inverse2D(x, y);
    }

    /** Maps a point of the stage's root coordinates into this actor's. */
    public float[] stageToLocal(float x, float y) {
        if (b_3 == null) return new float[] {x, y};
        float[] p = b_3.stageToLocal(x, y);
        return parentToLocal(p[0], p[1]);
    }
}
