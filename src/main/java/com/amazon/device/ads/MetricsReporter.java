package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * MetricsReporter writes collected metrics into JSON objects.
 */
class MetricsReporter {
	public static final String logTag = MetricsReporter.class
			.getSimpleName();

	final AdConfiguration configuration;

	/**
	 * The metrics factory passed on construction.
	 */
	final Metrics.MetricsFactory metricsFactory;

	/**
	 * Logger for this reporter.
	 */
	final MobileAdsLogger logger;

	/**
	 * Builder for web requests.
	 */
	private final WebRequest.WebRequestBuilder webRequestBuilder;

	MetricsCollector metrics;

	/**
	 * Creates a MetricsReporter
	 *
	 * @param metricsFactory
	 *            The metrics factory.
	 * @param configuration
	 *            The ad configuration object.
	 */
	private MetricsReporter(final Metrics.MetricsFactory metricsFactory,
			final AdConfiguration configuration) {
		logger = new LoggerFactory().createLogger(MetricsReporter.logTag);
		webRequestBuilder = new WebRequest.WebRequestBuilder();
		this.metricsFactory = metricsFactory;
		this.configuration = configuration;
	}

	/**
	 * Creates a MetricsReporter
	 *
	 * @param metricsFactory
	 *            The metrics factory.
	 */
	public MetricsReporter(final Metrics.MetricsFactory metricsFactory) {
		this(metricsFactory, AdConfiguration.getInstance());
	}

	/**
	 * Adds stored metrics to the given JSON object
	 *
	 * @param json
	 *            JSON object used to store the metrics information.
	 * @param metrics
	 *            The MetricsCollector to add to the JSON object.
	 */
	static void addMetricsToJson(final JSONObject json,
			final MetricsCollector metrics) {
		// A null collector leaves the JSON object unchanged.
		if (metrics == null) {
			return;
		}
		final Map<Metrics.MetricType, Long> starts = new HashMap<Metrics.MetricType, Long>();
		final Map<Metrics.MetricType, Integer> counters = new HashMap<Metrics.MetricType, Integer>();

		// Prefix the keys of prefixable metrics with the collector's prefix
		String prefix = metrics.prefix;
		// A prefix "banner" turns key "tl" into "banner_tl" for prefixable metrics; with no
		// prefix, keys are used as they are.
		if (prefix != null) {
			prefix += "_";
		}

		// Process each collected metric event
		final MetricsCollector.MetricEvent[] eventArray = metrics.getMetricEvents().toArray(
				new MetricsCollector.MetricEvent[metrics.getMetricEvents().size()]);
		for (final MetricsCollector.MetricEvent event : eventArray) {
			String key = event.metricType.jsonKey;
			if (prefix != null && event.metricType.prefixable) {
				key = prefix + key;
			}

			if (event instanceof MetricsCollector.TimerStartEvent) {
				MetricsCollector.TimerStartEvent timeEvent;
				timeEvent = (MetricsCollector.TimerStartEvent) event;
				starts.put(event.metricType, timeEvent.startTime);
			} else if (event instanceof MetricsCollector.TimerStopEvent) {
				MetricsCollector.TimerStopEvent timeEvent;
				timeEvent = (MetricsCollector.TimerStopEvent) event;
				// Pairs each stop with the latest unmatched start of the same type; a stop with no
				// start is ignored.
				final Long startMillis = starts.remove(event.metricType);
				if (startMillis == null) {
					continue;
				}
				long newElapsedTimeInMillis = timeEvent.stopTime
						- startMillis.longValue();
				// Timers add up: start 100 and stop 250 adds 150 to any earlier total stored under
				// the key, e.g. 40 becomes 190.
				final long totalTimeMillis = JsonUtils.getLong(json, key, 0L);
				newElapsedTimeInMillis += totalTimeMillis;
				JsonUtils.put(json, key, newElapsedTimeInMillis);
			} else if (event instanceof MetricsCollector.SetEvent) {
				final MetricsCollector.SetEvent setEvent = (MetricsCollector.SetEvent) event;
				// Set and record events overwrite any value already under the key; the last one
				// wins.
				JsonUtils.put(json, key, setEvent.value);
			} else if (event instanceof MetricsCollector.CounterEvent) {
				final MetricsCollector.CounterEvent counterEvent = (MetricsCollector.CounterEvent) event;
				// Counts are summed per metric type and written only after the loop, so each
				// counter key appears once with its total.
				Integer currentCount = counters.get(event.metricType);
				if (currentCount == null) {
					currentCount = counterEvent.count;
				} else {
					currentCount = currentCount + counterEvent.count;
				}

				counters.put(event.metricType, currentCount);
			} else if (event instanceof MetricsCollector.RecordEvent) {
				final MetricsCollector.RecordEvent record = (MetricsCollector.RecordEvent) event;
				JsonUtils.put(json, key, record.value);
			}
		}

		// Counter keys get the same prefix rule as the events above.
		for (final Map.Entry<Metrics.MetricType, Integer> counter : counters.entrySet()) {
			String key = counter.getKey().jsonKey;
			if (prefix != null && counter.getKey().prefixable) {
				key = prefix + key;
			}

			JsonUtils.put(json, key, counter.getValue().intValue());
		}
	}
}
