package com.galtara.bubbles;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The game's art, fonts and texts from the assets folder; one atlas serves every atlas name.
 */
public final class Assets
{
    /**
     * The atlas under the name a screen reads it by.
     */
    public static final class Pack
    {
        public TextureAtlas atlas;
    }

    public static final Pack textures = new Pack();
    public static final Pack ui = textures;
    public static TextureAtlas atlas;

    /**
     * A white region, stretched and tinted for backdrops.
     */
    public static TextureRegion pixel;
    public static TextureRegion blankRegion;

    /**
     * Filled by Fonts.load, smallest first.
     */
    public static final BitmapFont[] fonts = new BitmapFont[7];
    public static BitmapFont font, titleFont, messageFont, hudFont, debugFont;

    public static final Map<String, String> texts = new HashMap<String, String>();

    public static Texture splash;

    /**
     * Loads what the loading screen shows.
     */
    public static void load()
    {
        splash = new Texture("splash.png");
    }

    public static void finishLoading()
    {
        atlas = textures.atlas = new TextureAtlas("game.atlas");
        pixel = blankRegion = atlas.findRegion("pixel");

        Properties lines = new Properties();
        try (Reader in = new InputStreamReader(Application.openAsset("texts.properties"), StandardCharsets.UTF_8))
        {
            lines.load(in);
        }
        catch (IOException ex)
        {
            throw new IllegalStateException("Cannot read texts.properties", ex);
        }
        for (String key : lines.stringPropertyNames()) texts.put(key, lines.getProperty(key));
    }

    public static void dispose()
    {
        atlas.dispose();
        splash.dispose();
    }
}
