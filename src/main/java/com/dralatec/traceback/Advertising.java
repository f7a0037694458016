package com.dralatec.traceback;

/**
 * Kinds of ads and of advertiser ids, carried in events by their int values.
 */
public final class Advertising {
    private Advertising() {
    }

    /** Kind of ad an event is about. */
    public enum AdType {
        BANNER(1), INTERSTITIAL(2), VIDEO(3), REWARDED_VIDEO(4), NATIVE(5), NATIVE_HTML(6), EXTERNAL(7);

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this value, or null when none has it. */
        public static AdType fromInt(int value) {
            for (AdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }

    /** What an event's advertiser id names. */
    public enum AdvertiserIdType {
        PACKAGE_NAME(1), AMAZON_ID(2), DOMAIN(3);

        private final int value;

        AdvertiserIdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type with this value, or null when none has it. */
        public static AdvertiserIdType fromInt(int value) {
            for (AdvertiserIdType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
