package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of an ad slot request, such as "slotId".
 */
final class SlotParams {
    final Map<String, String> values = new HashMap<String, String>();
}
