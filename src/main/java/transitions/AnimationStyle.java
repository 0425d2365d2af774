/*
 * Two animation options: no animation, or a fade.
 */
package transitions;

public enum AnimationStyle {
    NONE,
    FADE;
}
