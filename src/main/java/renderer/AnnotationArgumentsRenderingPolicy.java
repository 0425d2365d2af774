/*
 * Enumerates three choices for how annotation arguments are rendered.
 */
package renderer;

public enum AnnotationArgumentsRenderingPolicy {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE
}
