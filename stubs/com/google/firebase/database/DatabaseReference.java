// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database, not
// served): a location in the in-memory database of its FirebaseDatabase, to read, write, listen on
// and run transactions at.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DatabaseReference extends Query {
  private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
  private static final SecureRandom RANDOM = new SecureRandom();
  private static long lastPushTime;
  private static final int[] lastRandom = new int[12];

  public interface CompletionListener {
    void onComplete(DatabaseError error, DatabaseReference ref);
  }

  DatabaseReference(FirebaseDatabase database, List<String> path) {
    super(database, path, QueryParams.DEFAULT);
  }

  static List<String> split(String path) {
    List<String> out = new ArrayList<>();
    for (String s : path.split("/")) {
      if (!s.isEmpty()) {
        out.add(s);
      }
    }
    return out;
  }

  private List<String> plus(List<String> more) {
    List<String> p = new ArrayList<>(path);
    p.addAll(more);
    return Collections.unmodifiableList(p);
  }

  public DatabaseReference child(String pathString) {
    // Path segments are not checked here. The real client throws a DatabaseException for segments
    // that contain '.', '#', '$', '[' or ']', and it makes the same check on the keys of written
    // maps.
    return new DatabaseReference(database, plus(split(pathString)));
  }

  /** A child with a new key that sorts after every key pushed before it (time, then random). */
  public DatabaseReference push() {
    char[] id = new char[20];
    synchronized (DatabaseReference.class) {
      long now = System.currentTimeMillis();
      boolean sameMillis = now == lastPushTime;
      lastPushTime = now;
      for (int i = 7; i >= 0; i--) {
        id[i] = PUSH_CHARS.charAt((int) (now % 64));
        now /= 64;
      }
      if (!sameMillis) {
        for (int i = 0; i < 12; i++) {
          lastRandom[i] = RANDOM.nextInt(64);
        }
      } else {
        int i = 11;
        while (i >= 0 && lastRandom[i] == 63) {
          lastRandom[i--] = 0;
        }
        if (i >= 0) {
          lastRandom[i]++;
        }
      }
      for (int i = 0; i < 12; i++) {
        id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
      }
    }
    return child(new String(id));
  }

  public String getKey() {
    return path.isEmpty() ? null : path.get(path.size() - 1);
  }

  public DatabaseReference getParent() {
    return path.isEmpty() ? null : new DatabaseReference(database, path.subList(0, path.size() - 1));
  }

  public DatabaseReference getRoot() {
    return new DatabaseReference(database, Collections.<String>emptyList());
  }

  public FirebaseDatabase getDatabase() {
    return database;
  }

  public Task<Void> setValue(Object value) {
    return set(value, null);
  }

  /** The priority is accepted and not kept: no caller orders by priority. */
  public Task<Void> setValue(Object value, Object priority) {
    return set(value, null);
  }

  public void setValue(Object value, Object priority, CompletionListener listener) {
    set(value, listener);
  }

  private Task<Void> set(Object value, CompletionListener listener) {
    database.repo.write(Collections.singletonList(path), Collections.singletonList(ClassMapper.serialize(value)));
    return database.repo.complete(listener, this);
  }

  public Task<Void> updateChildren(Map<String, Object> update) {
    return update(update, null);
  }

  public void updateChildren(Map<String, Object> update, CompletionListener listener) {
    update(update, listener);
  }

  private Task<Void> update(Map<String, Object> update, CompletionListener listener) {
    List<List<String>> paths = new ArrayList<>();
    List<Object> values = new ArrayList<>();
    // Overlapping paths are written in map order here. The real client rejects an update in which
    // one path is an ancestor of another.
    for (Map.Entry<String, Object> e : update.entrySet()) {
      paths.add(plus(split(e.getKey())));
      values.add(ClassMapper.serialize(e.getValue()));
    }
    database.repo.write(paths, values);
    return database.repo.complete(listener, this);
  }

  public void runTransaction(Transaction.Handler handler) {
    database.repo.transaction(this, handler);
  }

  public OnDisconnect onDisconnect() {
    return new OnDisconnect(this);
  }

  /** The location's URL, as the real client gives it. */
  @Override
  public String toString() {
    DatabaseReference parent = getParent();
    if (parent == null) {
      return database.url;
    }
    try {
      return parent + "/" + URLEncoder.encode(getKey(), "UTF-8").replace("+", "%20");
    } catch (UnsupportedEncodingException e) {
      throw new DatabaseException("Failed to URLEncode key: " + getKey(), e);
    }
  }
}
