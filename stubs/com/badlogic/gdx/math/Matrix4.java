package com.badlogic.gdx.math;

/**
 * Stand-in for libGDX's Matrix4: 4x4 floats in {@code val}, column-major as in OpenGL
 * (val[0]=m00, val[4]=m01, val[12]=m03 the x translation, val[1]=m10, val[5]=m11, val[13]=m13 the y translation).
 */
public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() {
        idt();
    }

    public Matrix4 idt() {
        java.util.Arrays.fill(val, 0);
        val[0] = val[5] = val[10] = val[15] = 1;
        return this;
    }

    public Matrix4 set(Matrix4 other) {
        System.arraycopy(other.val, 0, val, 0, 16);
        return this;
    }

    /** Sets an orthographic projection of the rectangle x..x+width, y..y+height. */
    public Matrix4 setToOrtho2D(float x, float y, float width, float height) {
        idt();
        val[0] = 2 / width;
        val[5] = 2 / height;
        val[10] = -1;
        val[12] = -1 - 2 * x / width;
        val[13] = -1 - 2 * y / height;
        return this;
    }

    /** Multiplies this matrix by the other one on the right (this = this * other). */
    public Matrix4 mul(Matrix4 other) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) sum += val[k * 4 + row] * other.val[col * 4 + k];
                r[col * 4 + row] = sum;
            }
        }
        System.arraycopy(r, 0, val, 0, 16);
        return this;
    }

    /** Sets the 2D affine transform that scales, rotates (degrees) and then translates. */
    public Matrix4 set2D(float x, float y, float scaleX, float scaleY, float degrees) {
        idt();
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
        val[0] = cos * scaleX;
        val[1] = sin * scaleX;
        val[4] = -sin * scaleY;
        val[5] = cos * scaleY;
        val[12] = x;
        val[13] = y;
        return this;
    }

    /** Maps a point through the inverse of this matrix's 2D affine part. */
    public float[] inverse2D(float x, float y) {
        float det = val[0] * val[5] - val[4] * val[1];
        float dx = x - val[12], dy = y - val[13];
        return new float[] {(val[5] * dx - val[4] * dy) / det, (val[0] * dy - val[1] * dx) / det};
    }
}
