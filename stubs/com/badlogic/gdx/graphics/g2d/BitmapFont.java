package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;

/** Stand-in for libGDX's BitmapFont: a font file of the assets and a line height; glyphs are half a line wide. */
public class BitmapFont {
    public final String path;
    private final float lineHeight;

    public BitmapFont(String assetPath, float lineHeight) {
        try {
            Application.openAsset(assetPath).close();
        } catch (IOException ex) {
            throw new GdxRuntimeException("Cannot read font " + assetPath);
        }
        this.path = assetPath;
        this.lineHeight = lineHeight;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    /** Width of the text's longest line. */
    public float textWidth(String text) {
        int longest = 0;
        for (String line : text.split("\n", -1)) longest = Math.max(longest, line.length());
        return longest * lineHeight / 2;
    }

    /** Height of the text's lines. */
    public float textHeight(String text) {
        return text.split("\n", -1).length * lineHeight;
    }

    public void dispose() {
    }
}
