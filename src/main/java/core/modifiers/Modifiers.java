/*
 * Fixed masks exposed through getValue, with one singleton per subclass: CombinedModifiers
 * computes its mask from MissionListCallback.flags, and NoModifiers always reports 0. toString
 * gives the simple class name.
 */
package core.modifiers;

public abstract class Modifiers {

    /**
     * Mask of the base kinds with the extra and the excluded kinds cleared.
     */
    public static final class CombinedModifiers extends Modifiers {
        public static final Modifiers.CombinedModifiers INSTANCE = new Modifiers.CombinedModifiers();

        public static final int MASK;

        static {
            int base = MissionListCallback.flags.getBase();
            int extra = MissionListCallback.flags.getExtra();
            // Example: base 0b1111, extra 0b0010 and excluded 0b0100 give ~0b0110 & 0b1111 =
            // 0b1001. The value is computed once, at class initialisation.
            MASK = ~(MissionListCallback.flags.getExcluded() | extra) & base;
        }

        public int getValue() {
            return MASK;
        }
    }

    /**
     * Always has a mask of {@code 0}.
     */
    public static final class NoModifiers extends Modifiers {
        public static final Modifiers.NoModifiers INSTANCE = new Modifiers.NoModifiers();


        public int getValue() {
            return 0;
        }
    }

    public abstract int getValue();

    @Override
    public String toString() {
        // Yields "CombinedModifiers" or "NoModifiers", without the outer class name.
        return getClass().getSimpleName();
    }

}
