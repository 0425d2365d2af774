package com.zaldenex.boom;

/**
 * Each constant carries its key string.
 */
public enum ExtraType {
    DIAMOND("EXTRA_DIAMOND"),
    CASH("EXTRA_CASH");

    private final String value;

    private ExtraType(String value) {
        this.value = value;
    }

    /**
     * Returns a fresh array each call, so callers can change it safely.
     */
    public static final ExtraType[] all() {
        return new ExtraType[] { DIAMOND, CASH };
    }
}
