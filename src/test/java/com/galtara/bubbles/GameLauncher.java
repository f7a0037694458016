package com.galtara.bubbles;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.h;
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
        for (int frame = 0; frame < 200 && !(BubblesApp.instance != null && BubblesApp.instance.getScreen() instanceof MainMenuScreen); frame++)
        {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        System.out.println("Screen: " + BubblesApp.instance.getScreen().getClass().getSimpleName() + " (world 480x800, y up)");
        print(((Stage) Gdx.input.getInputProcessor()).getRoot(), "");
    }

    private static void print(Actor actor, String indent)
    {
        String image = actor instanceof Image ? " image=" + ((h) ((Image) actor).v_3).getRegion().texture.path
                : actor instanceof Label ? " text=" + ((Label) actor).getText() : "";
        System.out.printf("%s%s name=%s x=%.0f y=%.0f width=%.0f height=%.0f%s%s%n", indent, actor.getClass().getSimpleName(),
                actor.e_3, actor.i_3, actor.j, actor.f(), actor.g(), image, actor.g_3 ? "" : " (hidden)");
        if (actor instanceof Group) for (Actor child : ((Group) actor).t_3) print(child, indent + "  ");
    }
}
