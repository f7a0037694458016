/*
 * Field getter whose get returns IntegrationUtils.getFields(object, true); the constructor records
 * the passed tracker in outer.
 */
package com.dralatec.traceback.integrations.facebookan;

import com.dralatec.traceback.IntegrationUtils;

import java.lang.reflect.Field;

final class DeclaredFieldsGetterAlt implements IntegrationUtils.FieldGetter {
    private FacebookAdTracker outer;
    DeclaredFieldsGetterAlt(FacebookAdTracker tracker){
        outer = tracker;
    }
    public final Field[] get(Object object) {
        return IntegrationUtils.getFields(object, true);
    }
}
