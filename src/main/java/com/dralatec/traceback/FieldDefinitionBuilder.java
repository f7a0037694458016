/*
 * Declares a fluent builder of a FieldDefinition: every method except build returns a
 * FieldDefinitionBuilder, so calls chain until build ends the chain.
 */
package com.dralatec.traceback;

/**
 * Builds a {@link FieldDefinition}.
 */
public interface FieldDefinitionBuilder {
    FieldDefinitionBuilder addTypeToIgnore(Class typeToIgnore);

    FieldDefinition build();

    FieldDefinitionBuilder searchForExactType(boolean newValue);

    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass);

    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass, int superLevelLimit);

    FieldDefinitionBuilder setTypeToFind(Class typeToFind);

    FieldDefinitionBuilder skipFields(int skipFields);

    FieldDefinitionBuilder addModifiersToInclude(int modifiersToInclude);

    FieldDefinitionBuilder addModifiersToExclude(int modifiersToExclude);

    FieldDefinitionBuilder reset();
}
