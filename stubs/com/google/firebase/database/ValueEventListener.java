// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database, not
// served): told the whole value at a location, and again after each change.
package com.google.firebase.database;

public interface ValueEventListener {
  void onDataChange(DataSnapshot snapshot);

  void onCancelled(DatabaseError error);
}
