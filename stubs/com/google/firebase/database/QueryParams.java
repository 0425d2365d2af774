// Part of the stand-in for the Firebase Realtime Database (not served): the child ordering, range
// and limit of a Query, applied to the children of a node in the real client's order (missing
// values,
// false, true, numbers, strings, then objects; ties by key).
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class QueryParams {
  static final QueryParams DEFAULT = new QueryParams();

  /** The child path the children are ordered by; null: by key. */
  private List<String> childPath;
  private Object start;
  private Object end;
  private boolean hasStart;
  private boolean hasEnd;
  private int limit;
  private boolean fromLast;

  private QueryParams copy() {
    QueryParams p = new QueryParams();
    p.childPath = childPath;
    p.start = start;
    p.end = end;
    p.hasStart = hasStart;
    p.hasEnd = hasEnd;
    p.limit = limit;
    p.fromLast = fromLast;
    return p;
  }

  QueryParams orderByChild(List<String> path) {
    QueryParams p = copy();
    p.childPath = path;
    return p;
  }

  QueryParams startAt(Object value) {
    QueryParams p = copy();
    p.start = value;
    p.hasStart = true;
    return p;
  }

  QueryParams endAt(Object value) {
    QueryParams p = copy();
    p.end = value;
    p.hasEnd = true;
    return p;
  }

  QueryParams limit(int n, boolean last) {
    QueryParams p = copy();
    p.limit = n;
    p.fromLast = last;
    return p;
  }

  boolean filters() {
    return childPath != null || hasStart || hasEnd || limit > 0;
  }

  private Object sortValue(Object child) {
    if (childPath == null) {
      return null;
    }
    Object node = child;
    for (String k : childPath) {
      node = node instanceof Map ? ((Map<?, ?>) node).get(k) : null;
    }
    return node;
  }

  private static int rank(Object v) {
    if (v == null) return 0;
    if (Boolean.FALSE.equals(v)) return 1;
    if (Boolean.TRUE.equals(v)) return 2;
    if (v instanceof Number) return 3;
    if (v instanceof String) return 4;
    return 5;
  }

  private static int compareValues(Object a, Object b) {
    int ra = rank(a);
    int rb = rank(b);
    if (ra != rb) {
      return ra < rb ? -1 : 1;
    }
    if (ra == 3) {
      return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
    }
    if (ra == 4) {
      return ((String) a).compareTo((String) b);
    }
    return 0;
  }

  /** The children of the node that the query keeps, in query order. */
  Map<String, Object> apply(final Map<?, ?> node) {
    List<String> keys = new ArrayList<>();
    for (Object k : node.keySet()) {
      String key = (String) k;
      Object v = sortValue(node.get(key));
      if ((hasStart && compareValues(v, start) < 0) || (hasEnd && compareValues(v, end) > 0)) {
        continue;
      }
      keys.add(key);
    }
    Collections.sort(keys, new Comparator<String>() {
      @Override
      public int compare(String a, String b) {
        int c = compareValues(sortValue(node.get(a)), sortValue(node.get(b)));
        return c != 0 ? c : Repo.KEYS.compare(a, b);
      }
    });
    if (limit > 0 && keys.size() > limit) {
      keys = fromLast ? keys.subList(keys.size() - limit, keys.size()) : keys.subList(0, limit);
    }
    Map<String, Object> out = new LinkedHashMap<>();
    for (String key : keys) {
      out.put(key, node.get(key));
    }
    return out.isEmpty() ? null : Collections.unmodifiableMap(out);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof QueryParams)) {
      return false;
    }
    QueryParams p = (QueryParams) o;
    return Objects.equals(childPath, p.childPath) && hasStart == p.hasStart
        && hasEnd == p.hasEnd && Objects.equals(start, p.start) && Objects.equals(end, p.end)
        && limit == p.limit && fromLast == p.fromLast;
  }

  @Override
  public int hashCode() {
    return Objects.hash(childPath, start, end, limit, fromLast);
  }
}
