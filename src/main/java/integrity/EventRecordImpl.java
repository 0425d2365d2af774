/*
 * Immutable value class for EventRecord whose equality and hash depend only on the event type and
 * the timestamp.
 */
package integrity;

public final class EventRecordImpl extends EventRecord {
    public final int eventType;
    public final long eventTimestamp;

    public EventRecordImpl(int eventType, long eventTimestamp) {
        this.eventType = eventType;
        this.eventTimestamp = eventTimestamp;
    }

    @Override
    public final int getEventType() {
        return eventType;
    }

    @Override
    public final long getEventTimestamp() {
        return eventTimestamp;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }

        // Any EventRecord with equal getter values counts as equal, not only EventRecordImpl
        // instances.
        if (other instanceof EventRecord) {
            EventRecord record = (EventRecord) other;
            return eventType == record.getEventType() && eventTimestamp == record.getEventTimestamp();
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // For eventType 1000003 the XOR gives 0, so hash is 0 and the result is just the folded
        // timestamp, for example 5 for a timestamp of 5.
        int hash = 1000003 * (eventType ^ 1000003);
        long shiftedTimestamp = eventTimestamp >>> 32;
        // hash is widened to long and XORed with both timestamp halves. The cast then keeps the
        // low 32 bits.
        return (int) (hash ^ eventTimestamp ^ shiftedTimestamp);
    }

    @Override
    public final String toString() {
        return "EventRecord{eventType=" + eventType + ", eventTimestamp=" + eventTimestamp + "}";
    }
}
