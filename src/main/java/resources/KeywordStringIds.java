/*
 * Holds sixteen public int constants in a class that has only static fields.
 */
package resources;

/**
 * These are compile-time constants, so any code that references one gets the value copied in. An
 * edit here therefore takes effect there only after that code is recompiled.
 */
public abstract class KeywordStringIds {
    public static final int id7f0600b3 = 2131099827;
    public static final int id7f0600af = 2131099823;
    public static final int id7f06055c = 2131101020;
    public static final int id7f0605b0 = 2131101104;
    public static final int id7f0605b2 = 2131101106;
    public static final int id7f06007a = 2131099770;
    public static final int id7f0600b0 = 2131099824;
    public static final int id7f0605b3 = 2131101107;
    public static final int id7f06007c = 2131099772;
    public static final int id7f0600b1 = 2131099825;
    public static final int id7f06007b = 2131099771;
    public static final int id7f06007f = 2131099775;
    public static final int id7f0605b5 = 2131101109;
    public static final int id7f0600b2 = 2131099826;
    public static final int id7f0605ba = 2131101114;
    public static final int id7f0600ae = 2131099822;
}
