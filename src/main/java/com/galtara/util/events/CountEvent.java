/*
 * Base event carrying an integer count, exposed read-only through getCount and zeroed by reset.
 */
package com.galtara.util.events;

public abstract class CountEvent extends GameEvent implements CountProvider {
    public int count;

    @Override
    public void reset() {
        count = 0;
    }

    @Override
    public final int getCount() {
        return count;
    }
}
