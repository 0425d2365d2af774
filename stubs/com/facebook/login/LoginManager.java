// Stand-in for com.facebook.login.LoginManager (Facebook login): sign-in services are not rebuilt.
// A login starts the Facebook login screen for a result, as the real one does; nothing answers
// that screen here but whoever delivers its result: RESULT_OK with the extra EXTRA_ACCESS_TOKEN
// is a login with that token, RESULT_CANCELED a cancelled one, anything else an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;

public class LoginManager {
  /** The request code of the login screen (the real SDK's login request code). */
  public static final int REQUEST_CODE = 64206;
  public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
  public static final String EXTRA_PERMISSIONS = "permissions";
  public static final String EXTRA_ACCESS_TOKEN = "access_token";

  private static LoginManager instance;

  public static synchronized LoginManager getInstance() {
    if (instance == null) {
      instance = new LoginManager();
    }
    return instance;
  }

  public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
    callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
      @Override
      public boolean onActivityResult(int resultCode, Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
          Collection<String> asked = data.getStringArrayListExtra(EXTRA_PERMISSIONS);
          // Granted permissions are just the ones asked for, and the denied set is always empty;
          // the SDK reports what the user granted and declined.
          callback.onSuccess(new LoginResult(new AccessToken(token),
              asked == null ? new HashSet<String>() : new LinkedHashSet<>(asked), new HashSet<String>()));
        } else if (resultCode == Activity.RESULT_CANCELED) {
          callback.onCancel();
        } else {
          callback.onError(new FacebookException("Login failed"));
        }
        return true;
      }
    });
  }

  public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    Intent intent = new Intent(ACTION_LOGIN);
    intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new java.util.ArrayList<>(permissions));
    // The SDK opens its own login activity here rather than sending an implicit intent.
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /** No Facebook session is kept here, so there is nothing to end. */
  public void logOut() {
  }
}
