/*
 * Performs one mixing step on four-slot arrays, with indices taken mod 4. Key slot (i+3) gets a
 * remainder by 65535, and data slot (i+3) gets a quotient computed from the old key slot.
 */
package com.dralatec.traceback.integrations.facebookan;

public final class ShuffleMixer {
    public static void mix(char[] key, char[] data, int i) {
        char updatedData = (char) ((key[i % 4] * 32718 + data[(i + 2) % 4]) % 65535);
        data[(i + 3) % 4] = (char) ((key[(i + 3) % 4] * 32718 + data[(i + 2) % 4]) / 65535);
        key[(i + 3) % 4] = updatedData;
    }
}
