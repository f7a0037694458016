/*
 * Supplies the field test the native-ad tracker hands to IntegrationUtils.getObjectField when
 * searching an ad for its link: a field matches only if it is declared as Uri, holds a non-null
 * value, and that value's text begins with a prefix that decodePrefix rebuilds from the static key
 * fields on every call.
 */
package com.dralatec.traceback.integrations.facebookan;

import android.net.Uri;

import com.dralatec.traceback.IntegrationUtils;

final class UriPrefixChecker implements IntegrationUtils.ObjectFieldChecker {

    /**
     * Matches a Uri field whose value starts with the decoded prefix.
     */
    @Override
    public boolean check(IntegrationUtils.ObjectField f) {
        // The declared type is compared with equals, so a field typed as Object or a subtype never
        // matches, even when it holds a Uri.
        if (f.getField().getType().equals(Uri.class)) {
            Uri value = (Uri) f.getValue();
            if (value != null) {
                String str = value.toString();

                if (str.startsWith(decodePrefix().intern())) {
                    return true;
                }
            }
        }
        return false;
    }

    // builds the prefix char by char, walking the key bytes backwards
    private static String decodePrefix() {
        StringBuilder sb = new StringBuilder();
        int length = keyShift - 115;
        boolean lengthFromKey = length == -1;
        if (lengthFromKey) {
            // When the first length test gives -1, the length is read from keyBytes instead, and
            // the read index below then starts one higher.
            length = (byte) (keyBytes[keyBase - 1528342376] + keyShift);
        }
        if (length > 0) {
            int index = (lengthFromKey ? 1 : 0) + (-1528342376 + length - 2 + keyBase);
            // The first char comes from keyOffset alone; each later char is the previous one plus
            // a transformed key byte, read from the high index downward.
            char ch = (char) (548938288 + keyOffset);
            sb.append(ch);
            for (int i = 1; i < length; i++) {
                ch = (char) (((byte) (keyBytes[index] - 57) ^ 0x55) + ch);
                index--;
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    private static int keyBase = 1528342376;
    private static int keyOffset = -548938186;
    private static int keyShift = 122;
    private static byte[] keyBytes = {};
}
