package com.amazon.device.ads;

/**
 * Metric types and the factory of metrics.
 */
final class Metrics {
    private Metrics() {}

    /** A metric: its JSON key, and whether a collector's prefix applies to that key. */
    static final class MetricType {
        final String jsonKey;
        final boolean prefixable;

        MetricType(final String jsonKey, final boolean prefixable) {
            this.jsonKey = jsonKey;
            this.prefixable = prefixable;
        }
    }

    /** Creates metrics collectors. */
    static class MetricsFactory {
    }
}
