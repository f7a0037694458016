package com.dralatec.traceback.webview;

/** The S-boxes BlowfishCipher reads; part of the hidden-string machinery, so it holds no tables. */
final class BlowfishTables {
    static final BlowfishTables instance = new BlowfishTables();
    final int[][] sBox = {};
}
