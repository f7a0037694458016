package com.badlogic.gdx.math;

/** Stand-in for libGDX's Interpolation: apply(t) maps progress 0..1 to eased progress. */
public abstract class Interpolation {
    /** Smooth ease in and out. */
    public static final Interpolation smooth = new Interpolation() {
        @Override
        public float apply(float t) {
            return t * t * (3 - 2 * t);
        }
    };

    public abstract float apply(float t);

    /** Swing out: overshoots the end by an amount set by the scale, then settles. */
    public static class SwingOut extends Interpolation {
        private final float scale;

        public SwingOut(float scale) {
            this.scale = scale;
        }

        @Override
        public float apply(float t) {
            t--;
            return t * t * ((scale + 1) * t + scale) + 1;
        }
    }

    /** Swing in: first backs off by an amount set by the scale, then moves to the end. */
    public static class SwingIn extends Interpolation {
        private final float scale;

        public SwingIn(float scale) {
            this.scale = scale;
        }

        @Override
        public float apply(float t) {
            return t * t * ((scale + 1) * t - scale);
        }
    }
}
