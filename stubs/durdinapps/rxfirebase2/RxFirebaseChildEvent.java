// Stand-in for durdinapps.rxfirebase2.RxFirebaseChildEvent (RxFirebase2, not served): one child
// event of a database location, with its key, value, previous sibling and kind.
package durdinapps.rxfirebase2;

public class RxFirebaseChildEvent<T> {

  public enum EventType {
    ADDED,
    CHANGED,
    REMOVED,
    MOVED
  }

  private final String key;
  private final T value;
  private final String previousChildName;
  private final EventType eventType;

  public RxFirebaseChildEvent(String key, T value, String previousChildName, EventType eventType) {
    this.key = key;
    this.value = value;
    this.previousChildName = previousChildName;
    this.eventType = eventType;
  }

  public RxFirebaseChildEvent(String key, T value, EventType eventType) {
    this(key, value, null, eventType);
  }

  public String getKey() {
    return key;
  }

  public T getValue() {
    return value;
  }

  public String getPreviousChildName() {
    return previousChildName;
  }

  public EventType getEventType() {
    return eventType;
  }
}
