package com.badlogic.gdx.scenes.scene2d.a;

import com.badlogic.gdx.math.d;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Stand-in for libGDX's Actions: static factories of the actions. */
public class a {
    /** Removes the actor from its parent. */
    public static Action a() {
        return new RemoveActorAction();
    }

    /** Sequence. */
    public static o a(Action... actions) {
        o sequence = new o();
        for (Action action : actions) sequence.a(action);
        return sequence;
    }

    /** Delay. */
    public static Action a(float duration) {
        return new DelayAction(duration);
    }

    /** Moves by the amount vertically over the duration (the axis is a guess: ScoreHud's drifting "+N"). */
    public static Action a(float amountY, float duration) {
        return new MoveByAction(0, amountY, 0, duration);
    }

    /** Move to. */
    public static Action a(float x, float y, float duration, d interpolation) {
        return new MoveToAction(x, y, duration, interpolation);
    }

    /** A new action of the class. */
    public static <T extends Action> T a(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new GdxRuntimeException("Cannot create " + type.getName());
        }
    }

    /** Forever. */
    public static Action b(Action action) {
        return new RepeatAction(action);
    }

    /** Parallel. */
    public static Action b(Action first, Action second) {
        return new ParallelAction(first, second);
    }

    /** Rotate by degrees over the duration. */
    public static Action b(float degrees, float duration) {
        return new MoveByAction(0, 0, degrees, duration);
    }

    /** Scale to. */
    public static Action b(float x, float y, float duration, d interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    /** Fade the alpha to a value over the duration. */
    public static c c(float alpha, float duration) {
        return new c(alpha, duration);
    }
}
