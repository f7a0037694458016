package com.badlogic.gdx.graphics;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.DataInputStream;
import java.io.IOException;

/** Stand-in for libGDX's Texture: a PNG file of the assets; its size is read from the PNG header, no pixels are kept. */
public class Texture {
    public final String path;
    private final int width, height;

    public Texture(String assetPath) {
        path = assetPath;
        try (DataInputStream in = new DataInputStream(Application.openAsset(assetPath))) {
            // signature (8 bytes), IHDR length and type (8), then width and height
            in.skipBytes(16);
            width = in.readInt();
            height = in.readInt();
        } catch (IOException ex) {
            throw new GdxRuntimeException("Cannot read " + assetPath + ": " + ex);
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Called once at start with the splash texture; nothing to prepare when nothing is drawn. */
    public static void a(Texture texture) {
    }

    public void dispose() {
    }
}
