package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/** Stand-in for libGDX's Label under its obfuscated name; its style's font is {@code a}. */
public class d extends Label {
    /** Stand-in for libGDX's Label.LabelStyle under its obfuscated name. */
    public static class a extends LabelStyle {
        public BitmapFont a;
    }

    public d(String text, a style) {
        super(text, withFont(style));
    }

    private static a withFont(a style) {
        if (style.a != null) style.font = style.a;
        return style;
    }
}
