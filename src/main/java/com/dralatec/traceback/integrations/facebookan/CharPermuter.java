/*
 * Reorders chars into a new array of equal length: chars whose bit in value is set take slots 0–3,
 * and the others take slots from 4 onward. Once those later slots run out, the rest go to the
 * front.
 */
package com.dralatec.traceback.integrations.facebookan;

public final class CharPermuter {
    public static char[] permute(long value, char[] array) {
        int l = 0;
        char[] newArray = new char[array.length];

        for (int i = 0, j = 4; i < array.length; i++) {
            if (((value >>> i & 1) == 1 && 4 > l)
                    || j >= newArray.length) {
                newArray[l] = array[i];
                ++l;
            } else {
                newArray[j] = array[i];
                ++j;
            }
        }

        return newArray;
    }
}
