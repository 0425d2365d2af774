/*
 * Enumerates three rendering modes: pretty, debug and none, with no attached behavior.
 */
package renderer;

public enum RenderingMode {
    PRETTY,
    DEBUG,
    NONE
}
