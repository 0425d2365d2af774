/*
 * Holds sixteen public int constants in a class that has only static fields.
 */
package resources;

/**
 * These are compile-time constants, so any code that references one gets the value copied in. An
 * edit here therefore takes effect there only after that code is recompiled.
 */
public abstract class KeywordViewIds {
    public static final int id7f0a01f8 = 2131362296;
    public static final int id7f0a01f4 = 2131362292;
    public static final int id7f0a01f9 = 2131362297;
    public static final int id7f0a02ed = 2131362541;
    public static final int id7f0a02ee = 2131362542;
    public static final int id7f0a015a = 2131362138;
    public static final int id7f0a01f5 = 2131362293;
    public static final int id7f0a049a = 2131362970;
    public static final int id7f0a01f1 = 2131362289;
    public static final int id7f0a01f6 = 2131362294;
    public static final int id7f0a01f0 = 2131362288;
    public static final int id7f0a01f2 = 2131362290;
    public static final int id7f0a049b = 2131362971;
    public static final int id7f0a01f7 = 2131362295;
    public static final int id7f0a049c = 2131362972;
    public static final int id7f0a01f3 = 2131362291;
}
