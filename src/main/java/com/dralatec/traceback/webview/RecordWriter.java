/*
 * Buffers text lines and appends them to a single file, opening it on the first write only. Both
 * methods lock on the writer, so a line and its line break from one thread never interleave with
 * another thread's. Any I/O failure comes out as an unchecked IllegalStateException.
 */
package com.dralatec.traceback.webview;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Appends lines to a file; flush() hands what was written to disk. */
final class RecordWriter {
    private final File file;
    private BufferedWriter out;

    RecordWriter(File file) {
        this.file = file;
    }

    synchronized void write(String line) {
        try {
            // The file is opened lazily in append mode, so earlier contents are kept, and a writer
            // that never writes opens nothing.
            if (out == null) {
                out = new BufferedWriter(new FileWriter(file, true));
            }
            out.write(line);
            out.newLine();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized void flush() {
        try {
            // Flushing before the first write has nothing to push, so it does nothing.
            if (out != null) {
                out.flush();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
