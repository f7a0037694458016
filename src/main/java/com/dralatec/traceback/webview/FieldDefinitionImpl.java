package com.dralatec.traceback.webview;

import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Definition of a set of fields to search for
 */
public final class FieldDefinitionImpl implements FieldDefinition {
   /**
    * Type to find in the fields
    */
   Class typeToFind;

   /**
    * How many fields to skip of the same type
    */
   int skipFields;

   /**
    * Search only for fields of exactly the same type
    */
   boolean searchForExactType;

   /**
    * Modifiers to include in the search
    */
   int modifiersToInclude;

   /**
    * Modifiers to exclude from the search
    */
   int modifiersToExclude;

   /**
    * Search in super-class as well
    */
   boolean searchInSuperclass;

   /**
    * When searching in super-class, the level limit
    */
   int superLevelLimit;

   /**
    * All the types to ignore if encountered while searching
    */
   private ArrayList typesToIgnore;

   {
      typesToIgnore = new ArrayList();
   }

   /**
    * Package-private constructor
    */
   FieldDefinitionImpl() {
      clearAll();
   }

   /**
    * Clear all the definitions
    */
   final void clearAll() {
      typeToFind = null;
      skipFields = 0;
      searchForExactType = true;
      modifiersToInclude = 0;
      modifiersToExclude = 0;
      searchInSuperclass = false;
      superLevelLimit = 0;
      typesToIgnore.clear();
   }

   /**
    * @return type to find in the fields
    */
   @Override
   public final Class getTypeToFind() {
      return typeToFind;
   }

   /**
    * @return how many matching fields to skip in the object
    */
   @Override
   public final int getSkipFields() {
      return skipFields;
   }

   /**
    * @return true if to search for exact type definition
    */
   @Override
   public final boolean shouldSearchForExactType() {
      return searchForExactType;
   }

   /**
    * @return the modifiers to include
    */
   @Override
   public final int getModifiersToInclude() {
      return modifiersToInclude;
   }

   /**
    * @return the modifiers to exclude
    */
   @Override
   public final int getModifiersToExclude() {
      return modifiersToExclude;
   }

   /**
    * @return true if to also search in the object's superclass
    */
   @Override
   public final boolean shouldSearchInSuperclass() {
      return searchInSuperclass;
   }

   /**
    * @return the superclass level limit
    */
   @Override
   public final int getSuperLevelLimit() {
      return superLevelLimit;
   }

   /**
    * @return the types to ignore
    */
   @Override
   public final List<Class> getTypesToIgnore() {
      return typesToIgnore;
   }

   /**
    * Definition builder
    */
   public static final class Builder
      implements FieldDefinitionBuilder {
      private FieldDefinitionImpl definition;

      {
         definition = new FieldDefinitionImpl();
      }

      @Override
      public final FieldDefinitionBuilder addTypeToIgnore(Class typeToIgnore) {
         definition.typesToIgnore.add(typeToIgnore);
         return this;
      }

      @Override
      public final FieldDefinition build() {
         return definition;
      }

      @Override
      public final FieldDefinitionBuilder searchForExactType(boolean newValue) {
         definition.searchForExactType = newValue;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass) {
         definition.searchInSuperclass = searchInSuperclass;
         definition.superLevelLimit = -1;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass, int superLevelLimit) {
         definition.searchInSuperclass = searchInSuperclass;
         definition.superLevelLimit = superLevelLimit;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder setTypeToFind(Class typeToFind) {
         definition.typeToFind = typeToFind;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder skipFields(int skipFields) {
         definition.skipFields = skipFields;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder addModifiersToInclude(int modifiersToInclude) {
         definition.modifiersToInclude |= modifiersToInclude;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder addModifiersToExclude(int modifiersToExclude) {
         definition.modifiersToExclude |= modifiersToExclude;
         return this;
      }

      @Override
      public final FieldDefinitionBuilder reset() {
         definition.clearAll();
         return this;
      }
   }
}
