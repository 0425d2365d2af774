// Part of the stand-in for the Firebase Realtime Database (not served): turns model objects into
// plain maps, lists and leaves for writing, and stored data back into model objects for
// DataSnapshot.getValue. A property is read through a public getter (getX/isX) or public field and
// written through a setter (any visibility) or a field of that property's name; @PropertyName
// renames, @Exclude leaves out.
package com.google.firebase.database;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Only Integer, Long, Double and Float pass unchanged, while the real client rejects other Number
 * types with a DatabaseException. Any Number passes here.
 */
final class ClassMapper {
  private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

  private ClassMapper() {
  }

  // ---- stored node -> plain Java values

  /** HashMap for an object, ArrayList for an array-like object (integer keys), else the leaf. */
  static Object plain(Object node) {
    if (!(node instanceof Map)) {
      return node;
    }
    Map<?, ?> map = (Map<?, ?>) node;
    int max = -1;
    for (Object k : map.keySet()) {
      Integer i = Repo.intKey((String) k);
      if (i == null || i < 0) {
        max = -1;
        break;
      }
      max = Math.max(max, i);
    }
    if (max >= 0 && max < 2 * map.size()) {
      List<Object> list = new ArrayList<>();
      for (int i = 0; i <= max; i++) {
        list.add(plain(map.get(String.valueOf(i))));
      }
      return list;
    }
    HashMap<String, Object> out = new HashMap<>();
    for (Map.Entry<?, ?> e : map.entrySet()) {
      out.put((String) e.getKey(), plain(e.getValue()));
    }
    return out;
  }

  // ---- stored node -> typed value

  @SuppressWarnings("unchecked")
  static Object convert(Object node, Type type) {
    if (node == null) {
      return null;
    }
    if (type instanceof ParameterizedType) {
      ParameterizedType pt = (ParameterizedType) type;
      Class<?> raw = (Class<?>) pt.getRawType();
      if (Map.class.isAssignableFrom(raw)) {
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : asMap(node, raw).entrySet()) {
          out.put(e.getKey(), convert(e.getValue(), pt.getActualTypeArguments()[1]));
        }
        return out;
      }
      if (Collection.class.isAssignableFrom(raw)) {
        List<Object> out = new ArrayList<>();
        for (Object o : asList(node, raw)) {
          out.add(convert(o, pt.getActualTypeArguments()[0]));
        }
        return out;
      }
      return convert(node, raw);
    }
    if (type instanceof WildcardType) {
      return convert(node, ((WildcardType) type).getUpperBounds()[0]);
    }
    if (type instanceof TypeVariable) {
      return plain(node);
    }
    Class<?> c = (Class<?>) type;
    if (c == Object.class) {
      return plain(node);
    }
    if (c == String.class) {
      if (node instanceof String) {
        return node;
      }
      throw failed(node, c);
    }
    if (c == Boolean.class || c == boolean.class) {
      if (node instanceof Boolean) {
        return node;
      }
      throw failed(node, c);
    }
    if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
      if (!(node instanceof Number)) {
        throw failed(node, c);
      }
      Number n = (Number) node;
      if (c == Long.class || c == long.class) return n.longValue();
      // Long and Double values outside the 32-bit range wrap silently here. The real client throws
      // a DatabaseException for them and suggests a long or double instead.
      if (c == Integer.class || c == int.class) return n.intValue();
      if (c == Double.class || c == double.class) return n.doubleValue();
      if (c == Float.class || c == float.class) return n.floatValue();
      if (c == Short.class || c == short.class) return n.shortValue();
      if (c == Byte.class || c == byte.class) return n.byteValue();
      return n;
    }
    if (c.isEnum()) {
      if (node instanceof String) {
        // An unknown constant name throws Enum.valueOf's IllegalArgumentException here. The real
        // client reports it as a DatabaseException.
        return Enum.valueOf((Class<Enum>) c, (String) node);
      }
      throw failed(node, c);
    }
    if (Map.class.isAssignableFrom(c)) {
      return new HashMap<>(asMap(node, c));
    }
    if (Collection.class.isAssignableFrom(c)) {
      return asList(node, c);
    }
    if (!(node instanceof Map)) {
      throw failed(node, c);
    }
    return bean(c).read((Map<String, Object>) node);
  }

  @SuppressWarnings("unchecked")
  private static Map<String, Object> asMap(Object node, Class<?> c) {
    if (node instanceof Map) {
      return (Map<String, Object>) node;
    }
    throw failed(node, c);
  }

  private static List<Object> asList(Object node, Class<?> c) {
    Object p = plain(node);
    if (p instanceof List) {
      return new ArrayList<>((List<?>) p);
    }
    if (p instanceof Map) {
      return new ArrayList<>(((Map<?, ?>) node).values());
    }
    throw failed(node, c);
  }

  private static DatabaseException failed(Object node, Class<?> c) {
    return new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + c.getName());
  }

  // ---- model object -> plain values

  static Object serialize(Object o) {
    if (o == null || o instanceof String || o instanceof Boolean || o instanceof Number) {
      return o;
    }
    if (o instanceof Character) {
      // A Character is written as a one-character String here. The real client rejects Characters
      // and asks for Strings.
      return String.valueOf(o);
    }
    if (o instanceof Enum) {
      return ((Enum<?>) o).name();
    }
    if (o instanceof Map) {
      Map<String, Object> out = new LinkedHashMap<>();
      for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
        if (!(e.getKey() instanceof String)) {
          throw new DatabaseException("Maps with non-string keys are not supported");
        }
        out.put((String) e.getKey(), serialize(e.getValue()));
      }
      return out;
    }
    if (o instanceof Collection) {
      List<Object> out = new ArrayList<>();
      for (Object e : (Collection<?>) o) {
        out.add(serialize(e));
      }
      return out;
    }
    if (o.getClass().isArray()) {
      throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
    }
    return bean(o.getClass()).write(o);
  }

  // ---- property discovery

  private static Bean bean(Class<?> c) {
    Bean b = BEANS.get(c);
    if (b == null) {
      b = new Bean(c);
      BEANS.put(c, b);
    }
    return b;
  }

  private static String propertyName(AccessibleObject member, String name) {
    PropertyName annotation = member.getAnnotation(PropertyName.class);
    if (annotation != null) {
      return annotation.value();
    }
    if (member instanceof Field) {
      return name;
    }
    String rest = name.substring(name.startsWith("is") ? 2 : 3);
    char[] chars = rest.toCharArray();
    for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
      chars[i] = Character.toLowerCase(chars[i]);
    }
    return new String(chars);
  }

  private static boolean isGetter(Method m) {
    String n = m.getName();
    Class<?> r = m.getReturnType();
    if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || r == void.class
        || m.isBridge() || m.isSynthetic() || m.getDeclaringClass() == Object.class
        || m.isAnnotationPresent(Exclude.class)) {
      return false;
    }
    return (n.startsWith("get") && n.length() > 3)
        || (n.startsWith("is") && n.length() > 2 && (r == boolean.class || r == Boolean.class));
  }

  private static boolean isSetter(Method m) {
    return m.getName().startsWith("set") && m.getName().length() > 3 && m.getParameterTypes().length == 1
        && m.getReturnType() == void.class && !Modifier.isStatic(m.getModifiers())
        && !m.isBridge() && !m.isSynthetic() && !m.isAnnotationPresent(Exclude.class);
  }

  private static boolean isProperty(Field f) {
    int mod = f.getModifiers();
    return !Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
        && !f.isAnnotationPresent(Exclude.class);
  }

  private static final class Bean {
    final Class<?> type;
    final Map<String, Method> getters = new LinkedHashMap<>();
    final Map<String, Field> readFields = new LinkedHashMap<>();
    final Map<String, Method> setters = new HashMap<>();
    final Map<String, Field> writeFields = new HashMap<>();
    Constructor<?> constructor;

    Bean(Class<?> c) {
      type = c;
      for (Method m : c.getMethods()) {
        if (isGetter(m)) {
          m.setAccessible(true);
          // Two getters that map to the same name overwrite each other here. The real client
          // throws for conflicting getters.
          getters.put(propertyName(m, m.getName()), m);
        }
      }
      for (Field f : c.getFields()) {
        if (isProperty(f)) {
          readFields.put(propertyName(f, f.getName()), f);
        }
      }
      for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
        for (Method m : k.getDeclaredMethods()) {
          if (isSetter(m)) {
            String name = propertyName(m, m.getName());
            if (!setters.containsKey(name)) {
              m.setAccessible(true);
              setters.put(name, m);
            }
          }
        }
      }
      for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
        for (Field f : k.getDeclaredFields()) {
          String name = propertyName(f, f.getName());
          if (isProperty(f) && !writeFields.containsKey(name)
              && (getters.containsKey(name) || readFields.containsKey(name) || setters.containsKey(name))) {
            f.setAccessible(true);
            writeFields.put(name, f);
          }
        }
      }
      try {
        constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
      } catch (NoSuchMethodException e) {
        constructor = null;
      }
    }

    Object read(Map<String, Object> node) {
      if (constructor == null) {
        throw new DatabaseException("Class " + type.getName()
            + " does not define a no-argument constructor.");
      }
      try {
        Object obj = constructor.newInstance();
        // Keys with no setter or field are skipped silently here. The real client logs a warning
        // for each one.
        for (Map.Entry<String, Object> e : node.entrySet()) {
          Method setter = setters.get(e.getKey());
          if (setter != null) {
            Object v = convert(e.getValue(), setter.getGenericParameterTypes()[0]);
            if (v != null || !setter.getParameterTypes()[0].isPrimitive()) {
              setter.invoke(obj, v);
            }
            continue;
          }
          Field field = writeFields.get(e.getKey());
          if (field != null) {
            Object v = convert(e.getValue(), field.getGenericType());
            if (v != null || !field.getType().isPrimitive()) {
              field.set(obj, v);
            }
          }
        }
        return obj;
      } catch (ReflectiveOperationException e) {
        throw new DatabaseException("Could not deserialize object of type " + type.getName(), e);
      }
    }

    Map<String, Object> write(Object o) {
      Map<String, Object> out = new LinkedHashMap<>();
      try {
        for (Map.Entry<String, Method> e : getters.entrySet()) {
          out.put(e.getKey(), serialize(e.getValue().invoke(o)));
        }
        for (Map.Entry<String, Field> e : readFields.entrySet()) {
          out.put(e.getKey(), serialize(e.getValue().get(o)));
        }
      } catch (ReflectiveOperationException e) {
        throw new DatabaseException("Could not serialize object of type " + type.getName(), e);
      }
      return out;
    }
  }
}
