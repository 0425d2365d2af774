/*
 * Holds one child-level change from a Realtime Database query: the child's key, its value, the
 * kind of change, and for most events the name of the preceding sibling.
 * FirebaseObservables.childEvents builds one per listener callback and uses the three-argument
 * constructor for removals, so previousChildName stays null there. All fields are public and can
 * be reassigned after construction.
 */
package rxfirebase;

public class ChildEvent<T> {

  public enum ChildEventType {
    @SuppressWarnings("unused")
    ADDED,
    @SuppressWarnings("unused")
    CHANGED,
    @SuppressWarnings("unused")
    REMOVED,
    @SuppressWarnings("unused")
    MOVED,
  }

  public String key;

  public T value;

  public String previousChildName;

  public ChildEventType type;

  public ChildEvent(String key, T value, ChildEventType type) {
    this.key = key;
    this.value = value;
    this.type = type;
  }

  public ChildEvent(String key, T value, String previousChildName, ChildEventType type) {
    this.key = key;
    this.value = value;
    this.previousChildName = previousChildName;
    this.type = type;
  }

  @SuppressWarnings("WeakerAccess")
  public ChildEventType getType() {
    return type;
  }

  @SuppressWarnings("unused")
  public String getPreviousChildName() {
    return previousChildName;
  }

  @SuppressWarnings("unused")
  public String getKey() {
    return key;
  }

  @SuppressWarnings("unused")
  public T getValue() {
    return value;
  }

  /**
   * Equality compares type, value and previousChildName only; key is not checked, so two events
   * differing just in key compare equal. hashCode mixes the same three fields, which keeps the two
   * methods consistent with each other.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    ChildEvent that = (ChildEvent) o;

    if (type != that.type) return false;
    if (value != null ? !value.equals(that.value) : that.value != null) return false;
    return previousChildName != null ?
        previousChildName.equals(that.previousChildName) : that.previousChildName == null;
  }

  @Override
  public int hashCode() {
    int result = type != null ? type.hashCode() : 0;
    result = 31 * result + (value != null ? value.hashCode() : 0);
    result = 31 * result + (previousChildName != null ? previousChildName.hashCode() : 0);
    return result;
  }
}
