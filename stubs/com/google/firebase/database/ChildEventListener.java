// Stand-in for com.google.firebase.database.ChildEventListener (Firebase Realtime Database, not
// served): told of each child added, changed, removed or moved under a location or query.
package com.google.firebase.database;

public interface ChildEventListener {
  void onChildAdded(DataSnapshot snapshot, String previousChildName);

  void onChildChanged(DataSnapshot snapshot, String previousChildName);

  void onChildRemoved(DataSnapshot snapshot);

  void onChildMoved(DataSnapshot snapshot, String previousChildName);

  void onCancelled(DatabaseError error);
}
