package com.amazon.device.ads;

/**
 * Translates an AdRequest into a typed AdSlot implementation.
 */
interface AdSlotFactory {

    /**
     * Applies the ad request to a concrete AdSlot implementation.
     *
     * @param adRequest  The ad request.
     *
     * @return A concrete AdSlot implementation.
     */
    public AdSlot createSlot(final AdRequest adRequest);


}
