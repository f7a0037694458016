package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for libGDX's TextureAtlas, read from a plain text file of the assets: one {@code name=png path}
 * line per region, the path relative to the atlas file's folder.
 */
public class TextureAtlas {
    private final Map<String, TextureRegion> regions = new LinkedHashMap<>();

    public TextureAtlas(String atlasPath) {
        int slash = atlasPath.lastIndexOf('/');
        String folder = slash < 0 ? "" : atlasPath.substring(0, slash + 1);
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Application.openAsset(atlasPath), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
                regions.put(line.substring(0, eq).trim(), new TextureRegion(new Texture(folder + line.substring(eq + 1).trim())));
            }
        } catch (IOException ex) {
            throw new GdxRuntimeException("Cannot read atlas " + atlasPath + ": " + ex);
        }
    }

    /** The named region, or null. */
    public TextureRegion findRegion(String name) {
        return regions.get(name);
    }

    public void dispose() {
    }
}
