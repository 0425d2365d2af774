/*
 * Holds a value supplied at construction, so getValue returns it directly and isInitialized is
 * always true; toString prints that value.
 */
package util.lazy;

import java.io.Serializable;

public final class ResolvedValue implements Lazy , Serializable {
   public final Object value;

   public ResolvedValue(Object value) {
      this.value = value;
   }

   @Override
   public Object getValue() {
     return this.value;
   }

   @Override
   public boolean isInitialized() {
      return true;
   }

   @Override
   public String toString() {
      return String.valueOf(this.getValue());
   }
}
