package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** Stand-in for libGDX's Label: text in a font, sized to the text when built. */
public class Label extends Actor {
    /** Stand-in for libGDX's Label.LabelStyle. */
    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;

        public LabelStyle() {
        }

        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }

    public final LabelStyle style;
    private String text;

    public Label(String text, LabelStyle style) {
        this.style = style;
        this.text = text;
        pack();
    }

    /** Sets the text; the size stays. */
    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** Sizes the label to its text. */
    public void pack() {
        if (style.font != null) setSize(style.font.textWidth(text), style.font.textHeight(text));
    }

    /** Called once after a result label is built; there is no layout to update here. */
    public void n() {
    }
}
