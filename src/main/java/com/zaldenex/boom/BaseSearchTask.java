/*
 * Holds an optional search text and runs the subclass's apply with it: applyIfPresent calls apply
 * only when text is non-null, and clear calls apply(null).
 */
package com.zaldenex.boom;

public abstract class BaseSearchTask {
    public void clear() {
        apply(null);
    }

    public void applyIfPresent() {
        if (hasText()) {
            apply(text);
        }
    }

    public abstract void apply(String text);

    public String text;

    public boolean hasText() {
        return text != null;
    }

    public void setText(String text) {
        this.text = text;
    }
}
