// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database, not
// served): one in-memory JSON tree per FirebaseApp instance, held for the life of the process.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;

public class FirebaseDatabase {
  private static final Map<FirebaseApp, FirebaseDatabase> INSTANCES = new IdentityHashMap<>();

  private final FirebaseApp app;
  final Repo repo = new Repo();
  final String url;

  private FirebaseDatabase(FirebaseApp app) {
    this.app = app;
    String u = app.getOptions().getDatabaseUrl();
    if (u == null) {
      // With no project ID, this builds a URL containing "null". The real client throws because it
      // cannot determine the database URL.
      u = "https://" + app.getOptions().getProjectId() + "-default-rtdb.firebaseio.com";
    }
    this.url = u.endsWith("/") ? u.substring(0, u.length() - 1) : u;
  }

  public static FirebaseDatabase getInstance() {
    return getInstance(FirebaseApp.getInstance());
  }

  public static synchronized FirebaseDatabase getInstance(FirebaseApp app) {
    FirebaseDatabase db = INSTANCES.get(app);
    if (db == null) {
      db = new FirebaseDatabase(app);
      INSTANCES.put(app, db);
    }
    return db;
  }

  public FirebaseApp getApp() {
    return app;
  }

  public DatabaseReference getReference() {
    return new DatabaseReference(this, Collections.<String>emptyList());
  }

  /** Disconnects: the onDisconnect writes are made and .info/connected turns false. */
  public void goOffline() {
    repo.goOffline();
  }
}
