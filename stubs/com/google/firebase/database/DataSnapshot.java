// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database, not served):
// an immutable copy of the data at a location (or a query's part of it) of the in-memory database.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
  private final DatabaseReference ref;
  private final Object node;

  DataSnapshot(DatabaseReference ref, Object node) {
    this.ref = ref;
    this.node = node;
  }

  public String getKey() {
    return ref.getKey();
  }

  public boolean exists() {
    return node != null;
  }

  public DataSnapshot child(String path) {
    Object n = node;
    for (String key : DatabaseReference.split(path)) {
      n = n instanceof Map ? ((Map<?, ?>) n).get(key) : null;
    }
    return new DataSnapshot(ref.child(path), n);
  }

  public long getChildrenCount() {
    return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
  }

  /** The children in key order, or in the query's order for a query's snapshot. */
  public Iterable<DataSnapshot> getChildren() {
    List<DataSnapshot> out = new ArrayList<>();
    if (node instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
        out.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
      }
    }
    return out;
  }

  /** HashMap for an object, ArrayList for an array, else String, Long, Double or Boolean; null if none. */
  public Object getValue() {
    return ClassMapper.plain(node);
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(Class<T> valueType) {
    return (T) ClassMapper.convert(node, valueType);
  }

  @SuppressWarnings("unchecked")
  public <T> T getValue(GenericTypeIndicator<T> t) {
    ParameterizedType type = (ParameterizedType) t.getClass().getGenericSuperclass();
    return (T) ClassMapper.convert(node, type.getActualTypeArguments()[0]);
  }

  @Override
  public String toString() {
    return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
  }
}
