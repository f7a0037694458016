package com.badlogic.gdx.math;

/** Stand-in for libGDX's Interpolation: a(t) maps progress 0..1 to eased progress. */
public abstract class d {
    /** Smooth ease in and out. */
    public static final d f = new d() {
        @Override
        public float a(float t) {
            return t * t * (3 - 2 * t);
        }
    };

    public abstract float a(float t);

    /** Swing out: overshoots the end by an amount set by the scale, then settles. */
    public static class o extends d {
        private final float scale;

        public o(float scale) {
            this.scale = scale;
        }

        @Override
        public float a(float t) {
            t--;
            return t * t * ((scale + 1) * t + scale) + 1;
        }
    }

    /** Swing in: first backs off by an amount set by the scale, then moves to the end. */
    public static class n extends d {
        private final float scale;

        public n(float scale) {
            this.scale = scale;
        }

        @Override
        public float a(float t) {
            return t * t * ((scale + 1) * t - scale);
        }
    }
}
