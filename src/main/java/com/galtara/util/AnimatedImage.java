/*
 * An Image actor that plays an Animation by swapping its drawable's region each frame. The
 * animation always cycles, whatever its play mode. It starts on the animation's first frame and
 * keeps its own elapsed time.
 */
package com.galtara.util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class AnimatedImage extends Image {
    Animation animation;
    private float elapsed = 0;

    public AnimatedImage(Animation animation) {
        super((TextureRegion) animation.getKeyFrame(0));
        this.animation = animation;
    }

    @Override
    public void act(float delta) {
        // The cast holds because the Image(TextureRegion) constructor builds a
        // TextureRegionDrawable; setting another drawable type on this actor makes act throw
        // ClassCastException.
        TextureRegionDrawable drawable = (TextureRegionDrawable) this.drawable;
        // Saved so the shared Animation's mode is restored after the lookup and other users see it
        // unchanged.
        Animation.PlayMode prev = animation.playMode;

        elapsed += delta;

        // temporarily switch one-shot modes to looping ones so the animation keeps cycling
        if (animation.playMode == Animation.PlayMode.NORMAL || animation.playMode == Animation.PlayMode.REVERSED) {
            if (animation.playMode == Animation.PlayMode.NORMAL) {
                animation.playMode = Animation.PlayMode.LOOP;
            } else {
                animation.playMode = Animation.PlayMode.LOOP_REVERSED;
            }
        }

        // For example, with 4 frames of 0.1 s and elapsed 0.45, LOOP gives frame 4 % 4 = 0,
        // whereas NORMAL would clamp to the last frame, 3.
        TextureRegion value = (TextureRegion) animation.getKeyFrame(elapsed);
        animation.playMode = prev;

        drawable.setRegion(value);

        super.act(delta);
    }
}
