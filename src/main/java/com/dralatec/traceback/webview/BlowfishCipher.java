/*
 * Runs the 16-round Blowfish Feistel network on one 64-bit block held as four 16-bit chars, with
 * S-boxes from BlowfishTables.instance. The result is written back into data and also returned as
 * two 32-bit halves.
 */
package com.dralatec.traceback.webview;

public final class BlowfishCipher {
    
    /**
     * Needs at least 4 chars in data; the subkey array is reversed in place for the rounds and
     * reversed back before returning, so with 18 entries round i uses what the caller stored at
     * index 17 - i.
     */
    public static int[] blowfishEncryptBlock(char[] data, int[] subKeys)
    {
        // Two chars form one 32-bit half: data[0] 0x0001 and data[1] 0x0002 give 0x00010002, and
        // the addition cannot carry because a char is below 0x10000.
        int l = (data[0] << 16) + data[1];
        int r = (data[2] << 16) + data[3];
        int t = 0;
        reverseArray(subKeys);

        for (int i = 0; i < 16; i++)
        {
            t = l ^ subKeys[i];
            // Unsigned shifts and 0xff masks keep every S-box index within 0 to 255 even when t is
            // negative.
            l = BlowfishTables.instance.sBox[0][t >>> 24] + BlowfishTables.instance.sBox[1][(t >>> 16) & 0xff];
            l ^= BlowfishTables.instance.sBox[2][(t >>> 8) & 0xff];
            l += BlowfishTables.instance.sBox[3][t & 0xff];
            l ^= r;
            r = t;
        }

        // Undoes the last round's swap and applies the two remaining subkeys to the halves.
        t = l;
        l = r ^ subKeys[17];
        r = t ^ subKeys[16];
        int[] enc = {l, r};
        data[0] = (char)(l >>> 16);
        data[1] = (char)l;
        data[2] = (char)(r >>> 16);
        data[3] = (char)r;
        reverseArray(subKeys);
        return enc;
    }

    private static void reverseArray(int[] array){
        for (int i = 0; i < array.length / 2; i++)
        {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
