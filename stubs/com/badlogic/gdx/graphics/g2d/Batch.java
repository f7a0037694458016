package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.math.Matrix4;

/** Stand-in for libGDX's Batch: keeps its projection; draws nothing. */
public class Batch {
    public final Matrix4 projection = new Matrix4();

    public void setProjectionMatrix(Matrix4 matrix) {
        projection.set(matrix);
    }

    /** Draws the region at x, y with the given size: nothing is drawn. */
    public void draw(TextureRegion region, float x, float y, float width, float height) {
    }
}
