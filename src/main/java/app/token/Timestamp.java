/*
 * Immutable holder of one long timestamp value. It has no equals override, so instances compare by
 * reference.
 */
package app.token;

public final class Timestamp {

  public final long value;

  public Timestamp(long value) {
    this.value = value;
  }
}
