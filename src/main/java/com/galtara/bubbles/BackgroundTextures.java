/*
 * Puts a full-screen background image, loaded from its own file, into a group or straight onto a
 * stage.
 */
package com.galtara.bubbles;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.galtara.bubbles.screens.ScreenSize;

/**
 * The full-screen background images, each stretched over the world.
 */
public final class BackgroundTextures
{
    public enum Texture
    {
        /**
         * The Texture enum maps each background to its file under the assets folder.
         */
        MAIN_MENU("backgrounds/main-menu.png"), INGAME("backgrounds/ingame.png");

        final String path;

        Texture(String path)
        {
            this.path = path;
        }
    }

    public static void addTo(Group group, Texture texture)
    {
        group.addActor(image(texture));
    }

    public static void addToStage(Stage stage, Texture texture)
    {
        stage.addActor(image(texture));
    }

    private static Image image(Texture texture)
    {
        // Each call loads a new Texture from the file, not from the shared atlas.
        Image image = new Image(new TextureRegion(new com.badlogic.gdx.graphics.Texture(texture.path)));
        // Stretched to ScreenSize without keeping the image's aspect ratio.
        image.setSize(ScreenSize.width, ScreenSize.height);
        // Disabled touch means hit tests skip the background, so it never takes a tap meant for
        // other actors.
        image.touchable = Touchable.disabled;
        return image;
    }
}
