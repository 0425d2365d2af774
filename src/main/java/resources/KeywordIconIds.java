/*
 * Holds two public int constants that are inlined wherever they are used.
 */
package resources;

public abstract class KeywordIconIds {
    public static final int id7f080621 = 2131232289;
    public static final int id7f080622 = 2131232290;
}
