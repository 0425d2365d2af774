/*
 * Maps each layout side to a fixed case number through a table indexed by enum ordinal, for use as
 * switch cases.
 */
package app.constraint;

import layout.Side;

public abstract class AnchorMap {

    /**
     * Case index for each {@link Side}, indexed by its ordinal.
     */
    public static final int[] SIDE_SWITCH_MAP = new int[Side.values().length];

    static {
        SIDE_SWITCH_MAP[Side.LEFT.ordinal()] = 1;
        SIDE_SWITCH_MAP[Side.START.ordinal()] = 2;
        SIDE_SWITCH_MAP[Side.TOP.ordinal()] = 3;
        SIDE_SWITCH_MAP[Side.BOTTOM.ordinal()] = 4;
        SIDE_SWITCH_MAP[Side.RIGHT.ordinal()] = 5;
        SIDE_SWITCH_MAP[Side.END.ordinal()] = 6;
    }
}
