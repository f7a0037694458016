/*
 * Boots GameActivity under Robolectric and steps the main looper in 16 ms slices until the app's
 * screen is the main menu. It then walks the scene graph from the stage root and prints one line
 * per actor. The stage is read back from Gdx.input, so the cast holds only while a Stage is the
 * current input processor.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bubbles.main.GameActivity;
import com.galtara.bubbles.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The README's start command: starts GameActivity, lets frames run until the main menu shows, and
 * prints the actors on its stage.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher
{
    @Test
    public void start()
    {
        Robolectric.buildActivity(GameActivity.class).setup();
        // At most 200 frames, about 3.2 s of looper time. The null check comes first because
        // BubblesApp.instance may still be unset early on.
        for (int frame = 0; frame < 200 && !(BubblesApp.instance != null && BubblesApp.instance.getScreen() instanceof MainMenuScreen); frame++)
        {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // Runs even if the loop gave up, so a menu that never appeared shows up here as another
        // screen name.
        System.out.println("Screen: " + BubblesApp.instance.getScreen().getClass().getSimpleName() + " (world 480x800, y up)");
        print(((Stage) Gdx.input.getInputProcessor()).getRoot(), "");
    }

    /**
     * Depth-first: each actor is printed before its children, which are indented two more spaces
     * per level.
     */
    private static void print(Actor actor, String indent)
    {
        // Assumes every Image holds a TextureRegionDrawable; the texture's file path identifies
        // the picture.
        String image = actor instanceof Image ? " image=" + ((TextureRegionDrawable) ((Image) actor).drawable).getRegion().texture.path
                : actor instanceof Label ? " text=" + ((Label) actor).getText() : "";
        System.out.printf("%s%s name=%s x=%.0f y=%.0f width=%.0f height=%.0f%s%s%n", indent, actor.getClass().getSimpleName(),
                actor.name, actor.x, actor.y, actor.getWidth(), actor.getHeight(), image, actor.visible ? "" : " (hidden)");
        if (actor instanceof Group) for (Actor child : ((Group) actor).children) print(child, indent + "  ");
    }
}
