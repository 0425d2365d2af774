/*
 * Holds five public int constants, each inlined by the compiler at its use sites.
 */
package resources;

public abstract class KeywordLayoutIds {
    public static final int id7f0d015a = 2131558746;
    public static final int id7f0d0160 = 2131558752;
    public static final int id7f0d015f = 2131558751;
    public static final int id7f0d0161 = 2131558753;
    public static final int id7f0d0162 = 2131558754;
}
