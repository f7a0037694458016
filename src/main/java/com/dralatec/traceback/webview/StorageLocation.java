package com.dralatec.traceback.webview;

/** Where event records are kept: a writer and the prefix put before each line. */
final class StorageLocation {
    final String prefix;
    final RecordWriter writer;

    StorageLocation(String prefix, RecordWriter writer) {
        this.prefix = prefix;
        this.writer = writer;
    }
}
