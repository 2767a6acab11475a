/*
 * Read-only list of enum constants fetched lazily from a provider function and cached in a
 * volatile array on first use. Membership and index lookups read the slot at the element's ordinal
 * and compare by identity instead of scanning. Serialization writes a proxy that holds the array.
 */
package io.nn.lpop;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesSerializationProxy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
   private final Function0 entriesProvider;
   /**
    * If first calls race, each may run the provider; the last array written is kept.
    */
   private volatile Enum[] cachedValues;

   public EnumEntriesList(Function0 entriesProvider) {
      super();
      Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
      this.entriesProvider = entriesProvider;
   }

   private final Enum[] getValues() {
      Enum[] values = this.cachedValues;
      return values != null ? values : (this.cachedValues = (Enum[])this.entriesProvider.invoke());
   }

   private final Object writeReplace() {
      return new EnumEntriesSerializationProxy(this.getValues());
   }

   @Override
   public int getSize() {
      return this.getValues().length;
   }

   public boolean containsElement(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // Example: an element with ordinal 5 in a 3-element array gets null and fails; a constant of
      // another enum at a valid ordinal fails the identity check.
      return ArraysKt.getOrNull(this.getValues(), element.ordinal()) == element;
   }

   public Enum get(int index) {
      Enum[] values = this.getValues();
      // An index outside 0 to length-1 throws IndexOutOfBoundsException before the array is read.
      AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, values.length);
      return values[index];
   }

   public final boolean contains(Object element) {
      return element instanceof Enum ? this.containsElement((Enum)element) : false;
   }

   public int indexOfEnumElement(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      int ordinal = element.ordinal();
      return ArraysKt.getOrNull(this.getValues(), ordinal) != element ? -1 : ordinal;
   }

   public final int indexOf(Object element) {
      return element instanceof Enum ? this.indexOfEnumElement((Enum)element) : -1;
   }

   public int indexOfElement(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      return indexOf(element);
   }

   /**
    * Each constant sits only at its own ordinal, so the last index equals the first.
    */
   public final int lastIndexOf(Object element) {
      return element instanceof Enum ? this.indexOfElement((Enum)element) : -1;
   }
}
