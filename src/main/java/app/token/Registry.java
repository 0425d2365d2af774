/*
 * Registry whose operations do nothing. create and getTimestamp return the shared empty key and
 * zero timestamp, and the mutators have no effect.
 */
package app.token;

public class Registry {
  public final static Key emptyKey = new Key("", Long.MIN_VALUE);
  public final static Timestamp zeroTimestamp = new Timestamp(Long.MIN_VALUE);

  public void remove(String key) {

  }

  public Key create(String key, long timeout) {
    return emptyKey;
  }

  public void add(Key key) {

  }

  public void clear() {

  }

  public void put(String key, Key data) {

  }

  public void setTimestamp(Timestamp timestamp) {

  }

  public Timestamp getTimestamp() {

    return zeroTimestamp;
  }

  public Registry(Key emptyKey) {
    // Accepts only the exact shared emptyKey instance, compared by reference. An equal but
    // distinct Key throws AssertionError.
    if (emptyKey != Registry.emptyKey) {
      throw new AssertionError("nope");
    }
  }
}
