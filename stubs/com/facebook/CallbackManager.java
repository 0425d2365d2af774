// Stand-in for com.facebook.CallbackManager (Facebook SDK core): hands an activity result to the
// callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
  boolean onActivityResult(int requestCode, int resultCode, Intent data);

  interface Callback {
    boolean onActivityResult(int resultCode, Intent data);
  }

  /**
   * Declared on the interface here, while the SDK keeps this registration on its implementation
   * class.
   */
  void registerCallback(int requestCode, Callback callback);

  class Factory {
    public static CallbackManager create() {
      return new CallbackManager() {
        private final Map<Integer, Callback> callbacks = new HashMap<>();

        @Override
        public void registerCallback(int requestCode, Callback callback) {
          callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
          Callback callback = callbacks.get(requestCode);
          return callback != null && callback.onActivityResult(resultCode, data);
        }
      };
    }
  }
}
