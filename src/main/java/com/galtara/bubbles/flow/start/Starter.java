package com.galtara.bubbles.flow.start;

import com.galtara.util.events.Event;

/**
 * Starts one step of a flow, such as a popup at game start.
 */
public interface Starter
{
    void start(Event args);
}
