/*
 * Mutable bag of display and selection settings, with a few derived checks against ItemSets. Both
 * defaults() and obtain() return the single shared instance held by DefaultHolder, so every caller
 * shares and may overwrite the same fields. obtain() resets that instance first. Instances built
 * directly, including the shared one before any reset, start with Java's zero values rather than
 * the values set in reset().
 */
package app.settings;

import catalog.ItemSets;
import catalog.Styles;
import defaults.DefaultFlags;
import sizing.Sizing;

import java.util.List;
import java.util.Set;

public final class Options {

  public int flags;
  public int style;
  public boolean visible;
  public boolean checked;
  public Set selection;
  public boolean imported;
  public int mode;
  public Sizing sizing;
  public boolean nativeMode;
  public int index;
  public int count;
  public float scale;
  public List items;
  public int maxLines;
  public int maxWidth;
  public boolean active;
  public boolean resizable;
  public boolean looping;
  public int retries;
  public boolean enabled;
  public Notice notice;

  public static Options defaults() {
    return Options.DefaultHolder.getInstance();
  }

  public static abstract class DefaultHolder {
    public static Options getInstance() {
      return INSTANCE;
    }

    public static final Options INSTANCE = new Options();
  }

  public Options() {}

  public static Options obtain() {
    Options options = Options.defaults();
    // Resetting the shared instance discards whatever values another caller set on it.
    options.reset();
    return options;
  }

  public boolean isFullySelected() {
    // True only when checked is set and every selected item belongs to ItemSets.allItems().
    return checked && ItemSets.allItems().containsAll(selection);
  }

  public boolean isEnabled() {
    // Only a retries value of exactly -1 counts as disabled. The enabled field is not consulted.
    return retries != -1;
  }

  public boolean isSingleSelection() {
    // Because && binds tighter than ||, count and index are tested together. For example, visible
    // false, mode 2, count 1 and index 1 gives true, while the same with count 2 gives false.
    return !visible && (mode == 1 || count == 1 && index == 1);
  }

  public boolean isSameSelection() {
    return checked && ItemSets.emptySet().equals(selection);
  }

  public boolean hasAllItems() {
    // Like isFullySelected, but checks against ItemSets.enabledItems().
    return checked && ItemSets.enabledItems().containsAll(selection);
  }

   public final void reset() {
     style = Styles.DEFAULT;
     maxLines = 3;
     maxWidth = Integer.MAX_VALUE;
     items = null;
     selection = null;
     retries = 0;

     resizable = true;
     checked = false;
     imported = false;
     visible = false;
     enabled = false;
     looping = true;
     nativeMode = false;
     active = true;

     mode = 1;
     count = 0;
     index = 0;
     flags = 0;
     scale = 0.5f;
     // A new DefaultFlags object is created on each reset, so sizing state from an earlier use
     // does not carry over.
     sizing = new DefaultFlags();
     notice = null;
  }
}
