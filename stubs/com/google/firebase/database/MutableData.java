// Stand-in for com.google.firebase.database.MutableData (Firebase Realtime Database, not served):
// the value a transaction handler reads and replaces.
package com.google.firebase.database;

public class MutableData {
  Object value;

  MutableData(Object value) {
    this.value = value;
  }

  /** A fresh copy: HashMap for an object, ArrayList for an array, or the leaf value. */
  public Object getValue() {
    return ClassMapper.plain(value);
  }

  public void setValue(Object value) {
    this.value = Repo.toNode(ClassMapper.serialize(value));
  }
}
