/*
 * Holds twenty-one public int constants behind an abstract class that cannot be instantiated
 * directly. Because each one is a compile-time constant, its value is copied into the code that
 * uses it.
 */
package resources;

/**
 * Changing a value here reaches callers only after they are recompiled, since their copies are
 * fixed at compile time.
 */
public abstract class KeywordDrawableIds {
    public static final int id7f0700e0 = 2131165408;
    public static final int id7f0700dc = 2131165404;
    public static final int id7f0702f1 = 2131165937;
    public static final int id7f0702f2 = 2131165938;
    public static final int id7f0702f3 = 2131165939;
    public static final int id7f0700d7 = 2131165399;
    public static final int id7f0700dd = 2131165405;
    public static final int id7f0702f4 = 2131165940;
    public static final int id7f0700d9 = 2131165401;
    public static final int id7f0700de = 2131165406;
    public static final int id7f0700d8 = 2131165400;
    public static final int id7f0702fc = 2131165948;
    public static final int id7f0702fd = 2131165949;
    public static final int id7f0700da = 2131165402;
    public static final int id7f0702fe = 2131165950;
    public static final int id7f0702ff = 2131165951;
    public static final int id7f0702f5 = 2131165941;
    public static final int id7f0700df = 2131165407;
    public static final int id7f0702fa = 2131165946;
    public static final int id7f0700db = 2131165403;
    public static final int id7f0702fb = 2131165947;
}
