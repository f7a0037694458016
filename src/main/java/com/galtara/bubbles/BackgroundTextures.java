package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.e;
import com.badlogic.gdx.scenes.scene2d.ui.c;
import com.galtara.bubbles.screens.ScreenSize;

/**
 * The full-screen background images, each stretched over the world.
 */
public final class BackgroundTextures
{
    public enum Texture
    {
        MAIN_MENU("backgrounds/main-menu.png"), INGAME("backgrounds/ingame.png");

        final String path;

        Texture(String path)
        {
            this.path = path;
        }
    }

    public static void addTo(e group, Texture texture)
    {
        group.b(image(texture));
    }

    public static void addToStage(Stage stage, Texture texture)
    {
        stage.a(image(texture));
    }

    private static c image(Texture texture)
    {
        c image = new c(new m(new com.badlogic.gdx.graphics.Texture(texture.path)));
        image.b(ScreenSize.width, ScreenSize.height);
        image.f_3 = Touchable.disabled;
        return image;
    }
}
