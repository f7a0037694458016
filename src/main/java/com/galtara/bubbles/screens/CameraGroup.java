package com.galtara.bubbles.screens;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A group whose children live in the world; computeTransform places the world on the screen, so
 * touches reach the children in world coordinates.
 */
public abstract class CameraGroup extends Group
{
    @Override
    public abstract Matrix4 computeTransform();
}
