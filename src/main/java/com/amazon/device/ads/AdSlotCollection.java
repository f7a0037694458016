package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A collection class for managing AdSlot objects by slot id.
 */
public final class AdSlotCollection implements Iterable<AdSlot> {
    /**
     * Keyed by slot id; adding a slot whose id is already present replaces the earlier slot.
     */
    public final HashMap<String, AdSlot> slotsById;

    public AdSlotCollection() {
        slotsById = new HashMap<String, AdSlot>();
    }

    /**
     * Adds an AdSlot to the collection.
     *
     * @param adSlot The AdSlot to add.
     */
    public final void addSlot(final AdSlot adSlot) {
        slotsById.put(adSlot.getSlotId(), adSlot);
    }

    @Override
    public final Iterator<AdSlot> iterator() {
        // Iteration order follows the HashMap and is not the insertion order.
        return slotsById.values().iterator();
    }
}
