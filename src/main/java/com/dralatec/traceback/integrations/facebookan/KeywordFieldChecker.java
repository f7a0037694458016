/*
 * Tests whether a String field's value contains a keyword that is rebuilt on each call.
 * CharPermuter reorders the source chars using mixKey. Each char after the fourth is then XORed
 * with one of the first four and with a multiple of mixKey, and the chars from index 4 on form the
 * keyword. Non-String fields and null values give false. The static flagC and flagD counters are
 * shared by all instances, and their parity picks which branch runs.
 */
package com.dralatec.traceback.integrations.facebookan;

import com.dralatec.traceback.IntegrationUtils;

final class KeywordFieldChecker implements IntegrationUtils.ObjectFieldChecker {
    private FacebookAdTracker outer;
    KeywordFieldChecker(FacebookAdTracker tracker){
        outer = tracker;
    }
    private static int flagC = 0;
    private static int flagD = 1;
    private static long mixKey = 6955804661516954712L;

    @Override
    public final boolean check(IntegrationUtils.ObjectField objectField) {
        if (objectField.getField().getType().equals(String.class)) {
            flagD = (flagC + 73) % 128;

            if (objectField.getValue() == null) {
                flagD = (flagC + 55) % 128;
                return false;
            }
            flagC = (flagD + 107) % 128;
            String string = (String) objectField.getValue();
            flagC = (flagD + 47) % 128;

            int step = flagC + 5;
            flagD = step % 128;
            char[] chArray;
            if (step % 2 == 0) {
                chArray = "".toCharArray();
                ((KeywordFieldChecker) null).superHashCode();
            } else {
                chArray = "".toCharArray();
            }

            char[] input = CharPermuter.permute(mixKey, chArray);

            // Unmix everything after the first four characters
            int k = 4;
            while (k < input.length) {
                int mixStep = flagC + 85;
                flagD = mixStep % 128;
                if (mixStep % 2 != 0) {
                    // For k = 5 the char is XORed with input[1] and with 1 * mixKey; the char cast
                    // keeps only the low 16 bits of the long result.
                    input[k] = (char) (input[k] ^ input[k % 4] ^ (k - 4) * mixKey);
                    k++;
                } else {
                    input[k] = (char) ((input[k] << input[k + 5]) * ((k / 5) & mixKey));
                    k += 67;
                }
            }

            // Needs at least four permuted chars; the first four serve only as XOR keys and are
            // left out of the keyword.
            String reconstructedString = new String(input, 4, input.length - 4).intern();
            // This is a substring test anywhere in the value, not a prefix match.
            if (!string.contains(reconstructedString)) {
                flagD = (flagC + 55) % 128;
                return false;
            }
            flagD = (flagC + 91) % 128;
            return true;
        }
        flagD = (flagC + 55) % 128;
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
