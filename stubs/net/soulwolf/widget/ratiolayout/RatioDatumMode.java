package net.soulwolf.widget.ratiolayout;

/**
 * Stand-in for RatioLayout's RatioDatumMode: which side of a ratio view is measured as given and
 * which one follows the ratio.
 */
public enum RatioDatumMode {
    DATUM_AUTO,
    DATUM_WIDTH,
    DATUM_HEIGHT
}
