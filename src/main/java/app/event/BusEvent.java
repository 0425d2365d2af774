/*
 * Pairs an EventType with an arbitrary payload, and EventBus subscribers match on both the type
 * and the payload's runtime class.
 */
package app.event;

import java.io.Serializable;

public class BusEvent implements Serializable {
    public Object payload;
    public EventType type;

    public BusEvent(EventType eventType, Object payload) {
        this.payload = payload;
        this.type = eventType;
    }

    public EventType getType() {
        return this.type;
    }

    public Object getPayload() {
        return this.payload;
    }

}
