/*
 * Posts one pooled event through a channel with two subscribers and checks when it is delivered,
 * in what order, and that it goes back to GameEvent's pool reset.
 */
package com.galtara.util.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EventChannelTest {

    @Test
    public void postsWaitForStartThenReachEverySubscriberAndReturnToThePool() {
        EventChannel<GameEvent> channel = new EventChannel<>(EventChannelTest.class);
        List<String> seen = new ArrayList<>();
        channel.subscribe(e -> seen.add("a" + ((ResultEvent) e).count));
        channel.subscribe(e -> seen.add("b" + ((ResultEvent) e).count));

        ResultEvent event = GameEvent.obtain(ResultEvent.class);
        event.count = 5;
        // Before start, posting only queues the event.
        channel.post(event);
        assertTrue(seen.isEmpty());

        channel.start();
        // Order follows subscription, and both read count 5, so the reset comes after delivery.
        assertEquals(Arrays.asList("a5", "b5"), seen);
        assertSame(channel, EventChannel.current);
        // Delivered events are reset and handed out again, one holder at a time.
        assertEquals(0, event.count);
        assertSame(event, GameEvent.obtain(ResultEvent.class));
        // The pool held the event once, so the next obtain gets another instance.
        assertNotSame(event, GameEvent.obtain(ResultEvent.class));
    }
}
