/*
 * Enumerates three rendering choices involving the override and open modifiers.
 */
package renderer;

public enum OverrideRenderingPolicy {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
