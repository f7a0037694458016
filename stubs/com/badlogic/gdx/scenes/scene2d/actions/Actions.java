package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.utils.GdxRuntimeException;

/** Stand-in for libGDX's Actions: static factories of the actions. */
public class Actions {
    /** Removes the actor from its parent. */
    public static Action removeActor() {
        return new RemoveActorAction();
    }

    public static SequenceAction sequence(Action... actions) {
        SequenceAction sequence = new SequenceAction();
        for (Action action : actions) sequence.addAction(action);
        return sequence;
    }

    public static Action delay(float duration) {
        return new DelayAction(duration);
    }

    /** Moves by the amount vertically over the duration (the axis is a guess: ScoreHud's drifting "+N"). */
    public static Action a(float amountY, float duration) {
        return new MoveByAction(0, amountY, 0, duration);
    }

    public static Action moveTo(float x, float y, float duration, Interpolation interpolation) {
        return new MoveToAction(x, y, duration, interpolation);
    }

    /** A new action of the class. */
    public static <T extends Action> T action(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new GdxRuntimeException("Cannot create " + type.getName());
        }
    }

    public static Action forever(Action action) {
        return new RepeatAction(action);
    }

    public static Action parallel(Action first, Action second) {
        return new ParallelAction(first, second);
    }

    /** Rotate by degrees over the duration. */
    public static Action rotateBy(float degrees, float duration) {
        return new MoveByAction(0, 0, degrees, duration);
    }

    public static Action scaleTo(float x, float y, float duration, Interpolation interpolation) {
        return new ScaleToAction(x, y, duration, interpolation);
    }

    /** Fade the alpha to a value over the duration. */
    public static AlphaAction alpha(float alpha, float duration) {
        return new AlphaAction(alpha, duration);
    }
}
