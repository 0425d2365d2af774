/*
 * Pairs an event type code with a timestamp, and create builds an EventRecordImpl.
 */
package integrity;

public abstract class EventRecord {
    
    public static EventRecord create(int eventType, long eventTimestamp) {
        return new EventRecordImpl(eventType, eventTimestamp);
    }
    
    public abstract int getEventType();
    
    public abstract long getEventTimestamp();
}
