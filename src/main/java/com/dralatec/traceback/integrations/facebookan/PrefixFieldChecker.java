/*
 * Tests whether a String field's value starts with a seven-char prefix that is rebuilt on each
 * call. Seven source chars are each shifted by 254 - offset, rotated so the last four lead, and
 * then reversed to give the prefix. Non-String fields and null values yield false. The static
 * flagC and flagD counters are shared across instances, and their parity selects which branch runs
 * at several steps.
 */
package com.dralatec.traceback.integrations.facebookan;

import com.dralatec.traceback.IntegrationUtils;

final class PrefixFieldChecker implements IntegrationUtils.ObjectFieldChecker {
    private FacebookAdTracker outer;
    PrefixFieldChecker(FacebookAdTracker tracker){
        outer = tracker;
    }

    private static int flagC = 0;
    private static int flagD = 1;
    private static int offset = 176;

    public final boolean check(IntegrationUtils.ObjectField objectField) {
        if (objectField.getField().getType().equals(String.class)) {
            int step = flagD + 33;
            flagC = step % 128;
            if (step % 2 != 0) {
                Object fieldValue = objectField.getValue();
                ((PrefixFieldChecker) null).superHashCode();
                if (fieldValue == null) {
                    return false;
                }
            } else if (objectField.getValue() == null) {
                return false;
            }

            String string = (String) objectField.getValue();

            String data = "";
            char[] toBeModified = data.toCharArray();
            char[] mixser = new char[7];
            flagC = (flagD + 13) % 128;
            int i = 0;
            while (i < 7) {
                // With offset 176 the net shift is +78, wrapping at 16 bits; for example, a source
                // char of 65 becomes 65 + 254 - 176 = 143. The source must hold at least seven
                // chars.
                mixser[i] = (char) (toBeModified[i] + 254);
                mixser[i] -= offset;
                i++;
            }

            // Rotate the seven characters: last four first, then the first three
            flagC = (flagD + 73) % 128;
            char[] copyMixser = new char[7];
            System.arraycopy(mixser, 0, copyMixser, 0, 7);
            // Example: a b c d e f g becomes d e f g a b c. Copying from the snapshot stops the
            // second write from reading chars the first one already moved.
            System.arraycopy(copyMixser, 0, mixser, 4, 3);
            System.arraycopy(copyMixser, 3, mixser, 0, 4);

            // Reverse the rotated characters into the prefix
            char[] randomString = new char[7];
            flagC = (flagD + 63) % 128;
            int value = 0;
            while (value < 7) {
                int reverseStep = flagC + 87;
                flagD = reverseStep % 128;
                if (reverseStep % 2 == 0) {
                    randomString[value] = mixser[(value & 7) >> 1];
                    value += 53;
                } else {
                    // When flagC + 87 is odd, each slot takes mixser[6 - value], so d e f g a b c
                    // reverses to c b a g f e d.
                    randomString[value] = mixser[7 - value - 1];
                    value++;
                }
            }

            if (string.startsWith(new String(randomString).intern())) {
                flagD = (flagC + 25) % 128;
                int resultStep = flagD + 117;
                flagC = resultStep % 128;
                if (resultStep % 2 == 0) {
                    return true;
                }
                ((PrefixFieldChecker) null).superHashCode();
                return true;
            }
        }
        return false;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
