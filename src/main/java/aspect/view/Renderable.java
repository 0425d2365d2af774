/*
 * Common contract letting callers present one frame on either aspect view.
 */
package aspect.view;

public interface Renderable {
    public abstract void renderOnce();
}
