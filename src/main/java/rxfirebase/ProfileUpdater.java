/*
 * Turns FirebaseUser profile operations into Completables by handing each returned Task to
 * CompletableTaskListener. The request is sent only when the Completable is subscribed, and every
 * new subscription sends it again, so retrying or resubscribing repeats the server call. Disposal
 * does not stop a call already in progress; it only keeps a later failure from being delivered.
 */
package rxfirebase;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

public abstract class ProfileUpdater {

  public static Completable updateProfile(final FirebaseUser user, final UserProfileChangeRequest request) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(CompletableEmitter e) {
        CompletableTaskListener.observe(e, user.updateProfile(request));
      }
    });
  }

  public static Completable updateEmail(final FirebaseUser user, final String email) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(CompletableEmitter e) {
        CompletableTaskListener.observe(e, user.updateEmail(email));
      }
    });
  }

  public static Completable updatePhoneNumber(final FirebaseUser user, final PhoneAuthCredential credential) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(CompletableEmitter e) {
        CompletableTaskListener.observe(e, user.updatePhoneNumber(credential));
      }
    });
  }

  /**
   * reload refreshes the user's cached data; callers read the updated fields from the same
   * FirebaseUser once this completes.
   */
  public static Completable reload(final FirebaseUser user) {
    return Completable.create(new CompletableOnSubscribe() {
      @Override
      public void subscribe(CompletableEmitter e) {
        CompletableTaskListener.observe(e, user.reload());
      }
    });
  }
}
