/*
 * Lists what a reflective field search is given: the type to find, whether it must match exactly,
 * modifier masks to include and exclude, superclass depth and types to ignore.
 */
package com.dralatec.traceback;

import java.util.List;

/**
 * What a reflective field search looks for.
 */
public interface FieldDefinition {
    Class getTypeToFind();

    int getSkipFields();

    boolean shouldSearchForExactType();

    int getModifiersToInclude();

    int getModifiersToExclude();

    boolean shouldSearchInSuperclass();

    int getSuperLevelLimit();

    List<Class> getTypesToIgnore();
}
