/*
 * Holds a fixed table of fifteen attribute resource ids with a named position for each.
 */
package attrs;

// Attribute resource ids and the index of each one in attrIds
public abstract class Attrs {
   /**
    * The *_TYPE constants run from 0 to 14 in the same order as the values in attrIds, so
    * attrIds[X_TYPE] gives the id for X.
    */
   public static final int IF_TYPE = 0;
   public static final int FOR_TYPE = 1;
   public static final int NEW_TYPE = 2;
   public static final int TRY_TYPE = 3;
   public static final int CASE_TYPE = 4;
   public static final int ELSE_TYPE = 5;
   public static final int GOTO_TYPE = 6;
   public static final int THIS_TYPE = 7;
   public static final int BREAK_TYPE = 8;
   public static final int CATCH_TYPE = 9;
   public static final int CLASS_TYPE = 10;
   public static final int CONST_TYPE = 11;
   public static final int FINAL_TYPE = 12;
   public static final int SUPER_TYPE = 13;
   public static final int THROW_TYPE = 14;
   public static final int[] attrIds;

   static {
      // Filled once in the static initializer when the class loads, and the array reference cannot
      // change afterwards.
      attrIds = new int[]{2130968716, 2130969366, 2130969492, 2130969493, 2130969494, 2130969495, 2130969913, 2130969914, 2130969915, 2130969916, 2130970203, 2130970204, 2130970205, 2130970206, 2130970423};
   }
}
