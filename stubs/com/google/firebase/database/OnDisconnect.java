// Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database, not served):
// writes the in-memory database makes when its FirebaseDatabase goes offline.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

public class OnDisconnect {
  private final DatabaseReference ref;

  OnDisconnect(DatabaseReference ref) {
    this.ref = ref;
  }

  public Task<Void> setValue(Object value) {
    ref.database.repo.onDisconnect(ref.path, ClassMapper.serialize(value));
    return ref.database.repo.complete(null, ref);
  }

  public Task<Void> cancel() {
    ref.database.repo.cancelOnDisconnect(ref.path);
    return ref.database.repo.complete(null, ref);
  }
}
