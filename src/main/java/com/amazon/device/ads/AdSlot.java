package com.amazon.device.ads;

/**
 * Representation of the generic ad slot concept.
 */
interface AdSlot {
    /**
     * Gets the slot type.
     *
     * @return the slot type.
     */
    public String getSlotType();

    public String getSlotId();

    /**
     * The size type is AdSizes.AdSize.
     */
    public AdSizes.AdSize getAdSize();

    public AdType getAdType();
}
