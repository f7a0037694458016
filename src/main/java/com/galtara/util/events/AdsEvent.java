/*
 * Gives ad events a detail and tag text on top of the count; getType delegates to the subclass's
 * ad event type.
 */
package com.galtara.util.events;

public abstract class AdsEvent extends CountEvent implements TypedEvent {
    public String detail;
    public String tag;

    @Override
    public Object getType() {
        return getAdsEventType();
    }

    public abstract AdsEventType getAdsEventType();

    @Override
    public final void reset() {
        super.reset();
        detail = "";
        tag = "";
    }
}
