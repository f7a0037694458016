package com.galtara.util.events;

/**
 * Arguments handed to a popup or starter when it is shown; callers pass none so far.
 */
public class Event {
}
