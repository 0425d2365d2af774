// Part of the stand-in for the Firebase Realtime Database (not served): the in-memory JSON tree of
// one FirebaseDatabase, its listeners and its onDisconnect writes. The tree is immutable (each
// write copies the maps along its path), so a listener's last view is kept by reference and each
// write is diffed against it; events and write completions are posted to the main looper, as the
// real client delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class Repo {
  /** Firebase key order: keys that are 32-bit integers first, by value; then the rest as strings. */
  static final Comparator<String> KEYS = new Comparator<String>() {
    @Override
    public int compare(String a, String b) {
      Integer x = intKey(a);
      Integer y = intKey(b);
      if (x != null && y != null) {
        return x.compareTo(y);
      }
      if (x != null) {
        return -1;
      }
      if (y != null) {
        return 1;
      }
      return a.compareTo(b);
    }
  };

  private final Handler main = new Handler(Looper.getMainLooper());
  private final List<Registration> registrations = new ArrayList<>();
  private final List<Object[]> onDisconnect = new ArrayList<>();
  private Object root;
  private boolean connected = true;

  static Integer intKey(String key) {
    if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
      return null;
    }
    long v = Long.parseLong(key);
    return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (int) v : null;
  }

  // ---- the tree

  synchronized Object get(List<String> path) {
    if (!path.isEmpty() && path.get(0).equals(".info")) {
      if (path.size() == 2 && path.get(1).equals("connected")) {
        return connected;
      }
      if (path.size() == 2 && path.get(1).equals("serverTimeOffset")) {
        // This is always 0 here. The real client reports its estimate of the server clock's offset
        // from the local clock.
        return 0L;
      }
      return null;
    }
    Object node = root;
    for (String key : path) {
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<?, ?>) node).get(key);
    }
    return node;
  }

  private static Object with(Object node, List<String> path, int i, Object value) {
    if (i == path.size()) {
      return value;
    }
    TreeMap<String, Object> map = new TreeMap<>(KEYS);
    if (node instanceof Map) {
      for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
        map.put((String) e.getKey(), e.getValue());
      }
    }
    Object child = with(map.get(path.get(i)), path, i + 1, value);
    if (child == null) {
      map.remove(path.get(i));
    } else {
      map.put(path.get(i), child);
    }
    return map.isEmpty() ? null : Collections.unmodifiableMap(map);
  }

  /** Plain values (maps, lists, leaves) to a stored node; resolves ServerValue.TIMESTAMP. */
  static Object toNode(Object plain) {
    if (plain instanceof Map) {
      Map<?, ?> in = (Map<?, ?>) plain;
      if (in.size() == 1 && "timestamp".equals(in.get(".sv"))) {
        // The timestamp comes from the local clock at write time. The real server stores its own
        // time instead.
        return System.currentTimeMillis();
      }
      TreeMap<String, Object> map = new TreeMap<>(KEYS);
      for (Map.Entry<?, ?> e : in.entrySet()) {
        Object child = toNode(e.getValue());
        if (child != null) {
          map.put((String) e.getKey(), child);
        }
      }
      return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }
    if (plain instanceof List) {
      TreeMap<String, Object> map = new TreeMap<>(KEYS);
      List<?> in = (List<?>) plain;
      for (int i = 0; i < in.size(); i++) {
        Object child = toNode(in.get(i));
        if (child != null) {
          map.put(String.valueOf(i), child);
        }
      }
      return map.isEmpty() ? null : Collections.unmodifiableMap(map);
    }
    if (plain instanceof Double || plain instanceof Float) {
      double d = ((Number) plain).doubleValue();
      return d == Math.rint(d) && Math.abs(d) < 9.0E18 ? (Object) (long) d : (Object) d;
    }
    if (plain instanceof Number) {
      return ((Number) plain).longValue();
    }
    return plain;
  }

  /** Writes each (path, plain value) pair, then tells the listeners what changed. */
  synchronized void write(List<List<String>> paths, List<Object> values) {
    for (int i = 0; i < paths.size(); i++) {
      root = with(root, paths.get(i), 0, toNode(values.get(i)));
    }
    dispatch();
  }

  Task<Void> complete(final DatabaseReference.CompletionListener listener, final DatabaseReference ref) {
    final TaskCompletionSource<Void> source = new TaskCompletionSource<>();
    main.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onComplete(null, ref);
        }
        // Every write completes as a success here. The real client completes only when the server
        // answers, and it can report errors such as permission denied.
        source.setResult(null);
      }
    });
    return source.getTask();
  }

  // ---- transactions and onDisconnect

  void transaction(final DatabaseReference ref, final Transaction.Handler handler) {
    main.post(new Runnable() {
      @Override
      public void run() {
        Transaction.Result result;
        DataSnapshot after;
        synchronized (Repo.this) {
          MutableData data = new MutableData(get(ref.path));
          try {
            // The handler runs exactly once, on the main looper, with the current value. The real
            // client may call doTransaction several times off the main thread, often first with
            // null.
            result = handler.doTransaction(data);
          } catch (RuntimeException e) {
            handler.onComplete(DatabaseError.fromException(e), false, null);
            return;
          }
          if (result.success) {
            root = with(root, ref.path, 0, result.data.value);
            dispatch();
          }
          after = new DataSnapshot(ref, get(ref.path));
        }
        final boolean committed = result.success;
        final DataSnapshot snapshot = after;
        main.post(new Runnable() {
          @Override
          public void run() {
            handler.onComplete(null, committed, snapshot);
          }
        });
      }
    });
  }

  synchronized void onDisconnect(List<String> path, Object plain) {
    onDisconnect.add(new Object[] {path, plain});
  }

  /** Drops the onDisconnect writes at this location and below it. */
  synchronized void cancelOnDisconnect(List<String> path) {
    for (Iterator<Object[]> it = onDisconnect.iterator(); it.hasNext(); ) {
      List<?> p = (List<?>) it.next()[0];
      if (p.size() >= path.size() && p.subList(0, path.size()).equals(path)) {
        it.remove();
      }
    }
  }

  /** Disconnects: the onDisconnect writes are made and .info/connected turns false. */
  @SuppressWarnings("unchecked")
  synchronized void goOffline() {
    connected = false;
    for (Object[] op : onDisconnect) {
      root = with(root, (List<String>) op[0], 0, toNode(op[1]));
    }
    onDisconnect.clear();
    dispatch();
  }

  // ---- listeners

  private static final class Registration {
    final Query query;
    final Object listener;
    Object view;
    boolean active = true;

    Registration(Query query, Object listener) {
      this.query = query;
      this.listener = listener;
    }
  }

  /** The query's view of the tree: the node, with its children filtered and ordered if it asks. */
  synchronized Object view(Query q) {
    Object node = get(q.path);
    if (!q.params.filters() || !(node instanceof Map)) {
      return node;
    }
    return q.params.apply((Map<?, ?>) node);
  }

  synchronized void addValueListener(final Query q, final ValueEventListener listener, boolean once) {
    final Registration r = new Registration(q, listener);
    r.view = view(q);
    final Object initial = r.view;
    if (!once) {
      registrations.add(r);
    }
    main.post(new Runnable() {
      @Override
      public void run() {
        if (r.active) {
          listener.onDataChange(new DataSnapshot(q.getRef(), initial));
        }
      }
    });
  }

  synchronized void addChildListener(final Query q, final ChildEventListener listener) {
    final Registration r = new Registration(q, listener);
    r.view = view(q);
    registrations.add(r);
    postChildEvents(r, null, r.view);
  }

  synchronized void remove(Query q, Object listener) {
    for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
      Registration r = it.next();
      if (r.listener == listener && r.query.path.equals(q.path) && r.query.params.equals(q.params)) {
        r.active = false;
        it.remove();
      }
    }
  }

  private void dispatch() {
    for (final Registration r : new ArrayList<>(registrations)) {
      final Object before = r.view;
      final Object now = view(r.query);
      if (before == now || Objects.equals(before, now)) {
        continue;
      }
      r.view = now;
      if (r.listener instanceof ValueEventListener) {
        main.post(new Runnable() {
          @Override
          public void run() {
            if (r.active) {
              ((ValueEventListener) r.listener).onDataChange(new DataSnapshot(r.query.getRef(), now));
            }
          }
        });
      } else {
        postChildEvents(r, before, now);
      }
    }
  }

  private static List<String> keys(Object view) {
    return view instanceof Map ? new ArrayList<>(((Map<String, ?>) view).keySet()) : new ArrayList<String>();
  }

  private static Object child(Object view, String key) {
    return ((Map<?, ?>) view).get(key);
  }

  /** Removed, added, changed, then moved children between two views of a child listener. */
  private void postChildEvents(final Registration r, Object before, Object now) {
    final ChildEventListener listener = (ChildEventListener) r.listener;
    final DatabaseReference ref = r.query.getRef();
    List<String> oldKeys = keys(before);
    List<String> newKeys = keys(now);
    List<Runnable> events = new ArrayList<>();
    for (final String key : oldKeys) {
      if (!newKeys.contains(key)) {
        final DataSnapshot s = new DataSnapshot(ref.child(key), child(before, key));
        events.add(new Runnable() {
          @Override
          public void run() {
            listener.onChildRemoved(s);
          }
        });
      }
    }
    List<String> kept = new ArrayList<>();
    for (int i = 0; i < newKeys.size(); i++) {
      final String key = newKeys.get(i);
      final String previous = i == 0 ? null : newKeys.get(i - 1);
      final DataSnapshot s = new DataSnapshot(ref.child(key), child(now, key));
      if (!oldKeys.contains(key)) {
        events.add(new Runnable() {
          @Override
          public void run() {
            listener.onChildAdded(s, previous);
          }
        });
      } else {
        kept.add(key);
        if (!Objects.equals(child(before, key), child(now, key))) {
          events.add(new Runnable() {
            @Override
            public void run() {
              listener.onChildChanged(s, previous);
            }
          });
        }
      }
    }
    List<String> oldOrder = new ArrayList<>(oldKeys);
    oldOrder.retainAll(kept);
    for (int i = 0; i < kept.size(); i++) {
      final String key = kept.get(i);
      String before1 = i == 0 ? null : kept.get(i - 1);
      int j = oldOrder.indexOf(key);
      String before0 = j == 0 ? null : oldOrder.get(j - 1);
      if (!Objects.equals(before0, before1)) {
        final DataSnapshot s = new DataSnapshot(ref.child(key), child(now, key));
        final String previous = newKeys.indexOf(key) == 0 ? null : newKeys.get(newKeys.indexOf(key) - 1);
        events.add(new Runnable() {
          @Override
          public void run() {
            listener.onChildMoved(s, previous);
          }
        });
      }
    }
    for (final Runnable event : events) {
      main.post(new Runnable() {
        @Override
        public void run() {
          if (r.active) {
            event.run();
          }
        }
      });
    }
  }
}
