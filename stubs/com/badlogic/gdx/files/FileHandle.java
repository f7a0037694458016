package com.badlogic.gdx.files;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Stand-in for libGDX's FileHandle: a file, or an asset copied out to the cache folder when its File is asked for. */
public class FileHandle {
    private final String assetPath;
    private File file;

    public FileHandle(File file) {
        this.file = file;
        this.assetPath = null;
    }

    public FileHandle(String assetPath) {
        this.assetPath = assetPath;
    }

    /** The file on disk. */
    public File file() {
        if (file == null) {
            File out = new File(Gdx.app.getContext().getCacheDir(), "assets/" + assetPath);
            out.getParentFile().mkdirs();
            try (InputStream in = Application.openAsset(assetPath); OutputStream os = new FileOutputStream(out)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            } catch (IOException ex) {
                throw new GdxRuntimeException("Cannot copy asset " + assetPath + ": " + ex);
            }
            file = out;
        }
        return file;
    }
}
