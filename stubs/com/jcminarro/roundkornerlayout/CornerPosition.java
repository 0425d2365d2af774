package com.jcminarro.roundkornerlayout;

/**
 * Stand-in for RoundKornerLayout's CornerType: the corner a radius is set for.
 */
public enum CornerPosition {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_RIGHT,
    BOTTOM_LEFT
}
