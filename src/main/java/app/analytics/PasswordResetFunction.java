/*
 * Turns a successful sign-in-method lookup into a Completable that sends a password reset email to
 * the stored address; the list is not inspected because SignInMethodsListener emits it only when a
 * password method exists.
 */
package app.analytics;

import com.google.firebase.auth.FirebaseAuth;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class PasswordResetFunction implements Function<List<String>, CompletableSource> {
  public final FirebaseAuth auth;
  public final String email;

  public PasswordResetFunction(FirebaseAuth auth, String email) {
    this.auth = auth;
    this.email = email;
  }

  /**
   * Builds a new Completable for each list, so each emission sends its own email when subscribed.
   */
  public CompletableSource apply(List<String> signInMethods) {
    return Completable.create(new PasswordResetSubscriber(this));
  }
}
