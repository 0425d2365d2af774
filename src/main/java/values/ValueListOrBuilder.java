/*
 * Gives the message and its builder one shared read-only view of the values list.
 */
package values;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface ValueListOrBuilder extends MessageLiteOrBuilder {
    List<Value> getValuesList();
}
