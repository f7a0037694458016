package com.amazon.device.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects metric events, in order, under an optional key prefix.
 */
class MetricsCollector {
    String prefix;
    private final List<MetricEvent> events = new ArrayList<MetricEvent>();

    /** The events in the order they were added; callers add to this list. */
    List<MetricEvent> getMetricEvents() {
        return events;
    }

    /** An event of one metric type. */
    abstract static class MetricEvent {
        final Metrics.MetricType metricType;

        MetricEvent(final Metrics.MetricType metricType) {
            this.metricType = metricType;
        }
    }

    /** A timer started at startTime (milliseconds). */
    static class TimerStartEvent extends MetricEvent {
        final long startTime;

        TimerStartEvent(final Metrics.MetricType metricType, final long startTime) {
            super(metricType);
            this.startTime = startTime;
        }
    }

    /** A timer stopped at stopTime (milliseconds). */
    static class TimerStopEvent extends MetricEvent {
        final long stopTime;

        TimerStopEvent(final Metrics.MetricType metricType, final long stopTime) {
            super(metricType);
            this.stopTime = stopTime;
        }
    }

    /** A value set for the metric. */
    static class SetEvent extends MetricEvent {
        final String value;

        SetEvent(final Metrics.MetricType metricType, final String value) {
            super(metricType);
            this.value = value;
        }
    }

    /** A count added to the metric. */
    static class CounterEvent extends MetricEvent {
        final int count;

        CounterEvent(final Metrics.MetricType metricType, final int count) {
            super(metricType);
            this.count = count;
        }
    }

    /** A value recorded for the metric. */
    static class RecordEvent extends MetricEvent {
        final String value;

        RecordEvent(final Metrics.MetricType metricType, final String value) {
            super(metricType);
            this.value = value;
        }
    }
}
