/*
 * Holds one public int constant, which the compiler inlines at each use site.
 */
package resources;

public abstract class KeywordColorIds {
    public static final int id7f04017d = 2130968957;
}
