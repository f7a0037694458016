package com.galtara.util.events;

/**
 * An event that carries a count.
 */
public interface CountProvider {
    int getCount();
}
