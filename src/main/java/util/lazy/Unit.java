/*
 * Singleton placeholder whose toString gives the text of Kotlin's Unit object.
 */
package util.lazy;

public final class Unit {
   public static final Unit INSTANCE = new Unit();

   @Override
   public String toString() {
      return "kotlin.Unit";
   }
}
