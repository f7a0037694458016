/*
 * Links one slot request's parameters to the AdController that owns it. setCallback and
 * reportError act on the owner, so a null owner makes them throw.
 */
package com.amazon.device.ads;

/**
 * Holds the state of an ad slot request managed by an AdController.
 */
final class SlotState {
    private final String slotIdKey = "slotId";

    final AdController owner;
    final SlotParams slotParams;
    final String slotId;

    boolean finished = false;
    int loadAttempt;
    AdError lastError;

    SlotState(final AdController owner, final SlotParams params) {
        this.owner = owner;
        // With null params, the state gets an empty SlotParams and a null slotId. Otherwise the id
        // is read from params.values under the "slotId" key.
        if (params == null) {
            this.slotParams = new SlotParams();
            this.slotId = null;
        } else {
            this.slotParams = params;
            this.slotId = this.slotParams.values.get(this.slotIdKey);
        }
    }

    final void setCallback(final AdCallback callback) {
        this.owner.adCallback = callback;
    }

    final void reportError(final AdError adError) {
        this.owner.handleAdError(adError);
    }


}
