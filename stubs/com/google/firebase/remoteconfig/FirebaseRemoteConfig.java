// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served): the in-app defaults (an XML <defaultsMap> of <entry><key/><value/></entry>) are the
// values; there is no server, so a fetch completes with nothing new to activate.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
  private static FirebaseRemoteConfig instance;

  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static synchronized FirebaseRemoteConfig getInstance() {
    if (instance == null) {
      instance = new FirebaseRemoteConfig();
    }
    return instance;
  }

  public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
    // The settings are ignored here, while Firebase applies them to later fetches.
    return Tasks.forResult(null);
  }

  public Task<Void> setDefaultsAsync(int resourceId) {
    Map<String, String> defaults = new HashMap<>();
    try (XmlResourceParser xml = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
      String tag = null;
      String key = null;
      String value = null;
      for (int e = xml.getEventType(); e != XmlPullParser.END_DOCUMENT; e = xml.next()) {
        if (e == XmlPullParser.START_TAG) {
          tag = xml.getName();
        } else if (e == XmlPullParser.TEXT && "key".equals(tag)) {
          key = xml.getText();
        } else if (e == XmlPullParser.TEXT && "value".equals(tag)) {
          value = xml.getText();
        } else if (e == XmlPullParser.END_TAG) {
          if ("entry".equals(xml.getName()) && key != null) {
            defaults.put(key, value == null ? "" : value);
            key = null;
            value = null;
          }
          tag = null;
        }
      }
    } catch (Exception e) {
      return Tasks.forException(e);
    }
    // These are merged into the values kept so far, while Firebase replaces the whole set of
    // defaults.
    values.putAll(defaults);
    return Tasks.forResult(null);
  }

  /** Completes on the main looper with false: no fetched values differ from the active ones. */
  public Task<Boolean> fetchAndActivate() {
    final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        source.setResult(false);
      }
    });
    return source.getTask();
  }

  public Map<String, FirebaseRemoteConfigValue> getAll() {
    Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
    for (final Map.Entry<String, String> e : values.entrySet()) {
      all.put(e.getKey(), new FirebaseRemoteConfigValue() {
        @Override
        public String asString() {
          return e.getValue();
        }
      });
    }
    return all;
  }

  /** The value, or "" for an unknown key. */
  public String getString(String key) {
    String v = values.get(key);
    return v == null ? "" : v;
  }

  /** True for "1", "true", "t", "yes", "y", "on" (any case); false otherwise or for an unknown key. */
  public boolean getBoolean(String key) {
    return getString(key).matches("(?i)1|true|t|yes|y|on");
  }
}
