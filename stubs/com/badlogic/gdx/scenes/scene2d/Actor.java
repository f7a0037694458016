package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.Array;

/** Stand-in for libGDX's Actor. */
public class Actor {
    public Group parent;
    public String name;
    public Touchable touchable = Touchable.enabled;
    public boolean visible = true;
    public float x, y;
    public float width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
    public final Color color = new Color(1, 1, 1, 1);
    public final Array<Action> actions = new Array<>();
    public final Array<InputListener> listeners = new Array<>();

    /** Act: runs the actions one step and drops those that are done. */
    public void act(float delta) {
        for (int k = 0; k < actions.size; k++) {
            Action action = actions.get(k);
            if (action.act(delta) && k < actions.size && actions.get(k) == action) {
                actions.removeValue(action, true);
                k--;
            }
        }
    }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }

    public void addListener(InputListener listener) {
        listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /** Removes this actor from its parent; false if it had none. */
    public boolean remove() {
        return parent != null && parent.removeActor(this);
    }

    /** Sets the colour (alpha 0 is fully transparent). */
    public void setColor(float r, float g, float b, float a) {
        color.set(r, g, b, a);
    }

    /** Sets the origin that scale and rotation turn around. */
    public void setOrigin(float originX, float originY) {
        this.originX = originX;
        this.originY = originY;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    /** Puts the origin at the centre. */
    public void setOriginCenter() {
        setOrigin(width / 2, height / 2);
    }

    public Touchable getTouchable() {
        return touchable;
    }

    /** The actor at the point (in this actor's coordinates) that takes touches, or null. */
    public Actor hit(float x, float y) {
        if (!visible || getTouchable() != Touchable.enabled) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** This actor's local-to-parent transform: scale and rotation around the origin, then position. */
    protected Matrix4 localTransform() {
        Matrix4 m = new Matrix4().set2D(0, 0, scaleX, scaleY, rotation);
        m.val[12] = x + originX - (m.val[0] * originX + m.val[4] * originY);
        m.val[13] = y + originY - (m.val[1] * originX + m.val[5] * originY);
        return m;
    }

    /** Maps a point of the parent's coordinates into this actor's. */
    public float[] parentToLocal(float x, float y) {
        return localTransform().inverse2D(x, y);
    }

    /** Maps a point of the stage's root coordinates into this actor's. */
    public float[] stageToLocal(float x, float y) {
        if (parent == null) return new float[] {x, y};
        float[] p = parent.stageToLocal(x, y);
        return parentToLocal(p[0], p[1]);
    }
}
