/*
 * Immutable record of whether a notice is visible, with its title and an optional message that the
 * two-argument constructor leaves null.
 */
package app.settings;

public class Notice {

  public final boolean visible;
  public final String title;
  public final String message;

  public Notice(boolean visible, String title) {
    this(visible, title, null);
  }

  public Notice(boolean visible, String title, String message) {
    this.visible = visible;
    this.title = title;
    this.message = message;
  }
}
