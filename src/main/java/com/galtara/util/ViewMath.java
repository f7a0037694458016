package com.galtara.util;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;

/**
 * Fitting a world into a screen.
 */
public final class ViewMath
{
    /**
     * Scales src, keeping its aspect ratio, to the largest size that fits in dst, and centres it
     * there.
     */
    public static void fit(Rectangle src, Rectangle dst)
    {
        float scale = Math.min(dst.width / src.width, dst.height / src.height);
        src.width *= scale;
        src.height *= scale;
        src.x = dst.x + (dst.width - src.width) / 2;
        src.y = dst.y + (dst.height - src.height) / 2;
    }

    /**
     * Sets the matrix to map the world 0..width x 0..height onto the rectangle x0..x1 x y0..y1.
     */
    public static void setProjection(Matrix4 matrix, float width, float height, float x0, float y0, float x1, float y1)
    {
        matrix.idt();
        matrix.val[0] = (x1 - x0) / width;
        matrix.val[5] = (y1 - y0) / height;
        matrix.val[12] = x0;
        matrix.val[13] = y0;
    }
}
