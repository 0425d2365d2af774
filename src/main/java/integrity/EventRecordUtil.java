/*
 * Helpers that append events stamped with the current wall-clock time and turn records into
 * Bundles.
 */
package integrity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public abstract class EventRecordUtil {
    
    /**
     * Builds one Bundle per record with the keys event_type and event_timestamp, in list order. An
     * empty list gives an empty list.
     */
    public static final List<Bundle> toBundles(List<EventRecord> recordList) {
        List<Bundle> bundleList = new ArrayList<>();
        for(EventRecord record : recordList) {
            Bundle bundle = new Bundle();
            bundle.putInt("event_type", record.getEventType());
            bundle.putLong("event_timestamp", record.getEventTimestamp());
            bundleList.add(bundle);
        }
        return bundleList;
    }
    
    public static final void addEventRecord(int eventType, List<EventRecord> eventRecordList) {
        // Appends to the caller's list, so that list must be mutable.
        eventRecordList.add(EventRecord.create(eventType, System.currentTimeMillis()));
    }
}
