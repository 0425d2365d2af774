/*
 * Enumerates the kinds a window can be classified as, including UNKNOWN.
 */
package ui.window;

public enum WindowType {
    PHONE_WINDOW,
    POPUP_WINDOW,
    TOOLTIP,
    TOAST,
    UNKNOWN,
}
