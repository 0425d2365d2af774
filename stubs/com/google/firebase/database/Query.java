// Stand-in for com.google.firebase.database.Query (Firebase Realtime Database, not served): a
// location of the in-memory database with optional ordering, range and limit, to listen on.
package com.google.firebase.database;

import java.util.List;

public class Query {
  final FirebaseDatabase database;
  final List<String> path;
  final QueryParams params;

  Query(FirebaseDatabase database, List<String> path, QueryParams params) {
    this.database = database;
    this.path = path;
    this.params = params;
  }

  public DatabaseReference getRef() {
    return new DatabaseReference(database, path);
  }

  public ValueEventListener addValueEventListener(ValueEventListener listener) {
    database.repo.addValueListener(this, listener, false);
    return listener;
  }

  public void addListenerForSingleValueEvent(ValueEventListener listener) {
    database.repo.addValueListener(this, listener, true);
  }

  public ChildEventListener addChildEventListener(ChildEventListener listener) {
    database.repo.addChildListener(this, listener);
    return listener;
  }

  public void removeEventListener(ValueEventListener listener) {
    database.repo.remove(this, listener);
  }

  public void removeEventListener(ChildEventListener listener) {
    database.repo.remove(this, listener);
  }

  public Query orderByChild(String path) {
    return new Query(database, this.path, params.orderByChild(DatabaseReference.split(path)));
  }

  public Query startAt(String value) {
    return new Query(database, path, params.startAt(value));
  }

  public Query startAt(double value) {
    return new Query(database, path, params.startAt(value));
  }

  public Query endAt(String value) {
    return new Query(database, path, params.endAt(value));
  }

  public Query endAt(double value) {
    return new Query(database, path, params.endAt(value));
  }

  public Query equalTo(String value) {
    return new Query(database, path, params.startAt(value).endAt(value));
  }

  public Query equalTo(boolean value) {
    return new Query(database, path, params.startAt(value).endAt(value));
  }

  public Query limitToFirst(int limit) {
    // A limit of zero or less means no limit here, and a second limit call overwrites the first.
    // The real client throws in both cases.
    return new Query(database, path, params.limit(limit, false));
  }

  public Query limitToLast(int limit) {
    return new Query(database, path, params.limit(limit, true));
  }
}
