/*
 * Three projection variances whose toString returns their keyword text: "in", "out", or an empty
 * string for INV, so an invariant projection prints with no modifier.
 */
package app.types2;

public enum ProjectionKind {
    IN("in"),
    OUT("out"),
    INV("");

    private final String presentation;

    private ProjectionKind(String presentation) {
        this.presentation = presentation;
    }

    @Override
    public String toString() {
        return this.presentation;
    }
}
