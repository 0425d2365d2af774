/*
 * Holds a default value of zero and a one-element array of resource IDs.
 */
package app.blur;

public abstract class BlurResources {
  public static final int DEFAULT_VALUE = 0;
  public static final int[] RES_IDS = {2130968763};
}
