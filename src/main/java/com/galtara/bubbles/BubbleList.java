package com.galtara.bubbles;

import java.util.ArrayList;

/**
 * The bubbles a BubbleLayer walks, in drawing order.
 */
public final class BubbleList<T> extends ArrayList<T>
{
}
