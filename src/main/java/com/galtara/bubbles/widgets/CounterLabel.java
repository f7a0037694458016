package com.galtara.bubbles.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Label showing a number that counts toward targetValue a step on each act.
 */
public class CounterLabel extends Label {
    public int targetValue;
    private int value;

    public CounterLabel(int value, Label.LabelStyle style) {
        super(String.valueOf(value), style);
        setValue(value);
    }

    /**
     * Shows the value at once, with no counting.
     */
    public void setValue(int value) {
        this.value = value;
        targetValue = value;
        setText(String.valueOf(value));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (value != targetValue) {
            // an eighth of the gap per step, at least one, so big jumps still end quickly
            final int step = Math.max(1, Math.abs(targetValue - value) / 8);
            value += value < targetValue ? step : -step;
            setText(String.valueOf(value));
        }
    }
}
