// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served): a plain sign-in
// service over the accounts in Accounts, one signed-in user per FirebaseApp instance. Email and
// password, anonymous, phone (code from PhoneAuthProvider.getSentCode), Google and Facebook (token
// taken as given) sign-in. Calls complete on the main looper, as the real client's do; no mail
// leaves the process (openVerificationMail stands for the user opening the verification link).
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
  private static final Map<FirebaseApp, FirebaseAuth> INSTANCES = new IdentityHashMap<>();
  static final Handler MAIN = new Handler(Looper.getMainLooper());

  private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
  /**
   * Held only in memory, unlike the real client, which keeps the signed-in user across app
   * restarts.
   */
  FirebaseUser user;

  public interface AuthStateListener {
    void onAuthStateChanged(FirebaseAuth auth);
  }

  interface Op<T> {
    T run() throws FirebaseException;
  }

  private FirebaseAuth() {
  }

  public static FirebaseAuth getInstance() {
    return getInstance(FirebaseApp.getInstance());
  }

  public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
    FirebaseAuth auth = INSTANCES.get(app);
    if (auth == null) {
      auth = new FirebaseAuth();
      INSTANCES.put(app, auth);
    }
    return auth;
  }

  /** Marks the email verified if a verification mail was sent to it (the user opened the link). */
  public static boolean openVerificationMail(String email) {
    // openVerificationMail, deleteUser, addAccount and clearAccounts have no counterpart in the
    // real client.
    synchronized (Accounts.LOCK) {
      Accounts.Account a = Accounts.byEmail(email);
      if (a == null || !a.verificationSent) {
        return false;
      }
      a.emailVerified = true;
      return true;
    }
  }

  /** Deletes the account with this uid, as the app's server does through the admin API. */
  public static boolean deleteUser(String uid) {
    synchronized (Accounts.LOCK) {
      Accounts.Account a = Accounts.byUid(uid);
      if (a == null) {
        return false;
      }
      Accounts.delete(a);
      return true;
    }
  }

  /** Runs the call on the main looper and completes the task there. */
  static <T> Task<T> call(final Op<T> op) {
    final TaskCompletionSource<T> source = new TaskCompletionSource<>();
    MAIN.post(new Runnable() {
      @Override
      public void run() {
        T result;
        try {
          synchronized (Accounts.LOCK) {
            result = op.run();
          }
        } catch (FirebaseException e) {
          source.setException(e);
          return;
        }
        source.setResult(result);
      }
    });
    return source.getTask();
  }

  public FirebaseUser getCurrentUser() {
    return user;
  }

  public String getUid() {
    return user == null ? null : user.getUid();
  }

  AuthResult signedIn(Accounts.Account account, String provider) {
    account.lastSignIn = System.currentTimeMillis();
    FirebaseUser before = user;
    if (before == null || before.account != account) {
      user = new FirebaseUser(this, account);
    }
    user.signInProvider = provider;
    if (before != user) {
      notifyListeners();
    }
    return result(user);
  }

  static AuthResult result(final FirebaseUser user) {
    return new AuthResult() {
      @Override
      public FirebaseUser getUser() {
        return user;
      }
    };
  }

  public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
    return signInWithCredential(EmailAuthProvider.getCredential(email, password));
  }

  public Task<AuthResult> signInWithCredential(final AuthCredential credential) {
    return call(new Op<AuthResult>() {
      @Override
      public AuthResult run() throws FirebaseException {
        return signedIn(Accounts.signIn(credential), credential.provider);
      }
    });
  }

  public Task<AuthResult> signInAnonymously() {
    return call(new Op<AuthResult>() {
      @Override
      public AuthResult run() {
        if (user != null && user.isAnonymous()) {
          return signedIn(user.account, "anonymous");
        }
        return signedIn(Accounts.create(), "anonymous");
      }
    });
  }

  public Task<AuthResult> createUserWithEmailAndPassword(final String email, final String password) {
    return call(new Op<AuthResult>() {
      @Override
      public AuthResult run() throws FirebaseException {
        Accounts.checkEmail(email);
        Accounts.checkPassword(password);
        Accounts.checkFree(null, Accounts.byEmail(email), Accounts.EMAIL_IN_USE);
        Accounts.Account a = Accounts.create();
        a.email = email;
        a.password = password;
        a.providers.put(EmailAuthProvider.PROVIDER_ID, email);
        return signedIn(a, EmailAuthProvider.PROVIDER_ID);
      }
    });
  }

  /**
   * An existing email/password account of the project with the given uid (the uid the backend's
   * users are seeded under), as the start command and the tests set up; returns the uid.
   */
  public static String addAccount(String uid, String email, String password, boolean emailVerified) {
    synchronized (Accounts.LOCK) {
      Accounts.Account a = Accounts.create();
      a.uid = uid;
      a.email = email;
      a.password = password;
      a.emailVerified = emailVerified;
      a.providers.put(EmailAuthProvider.PROVIDER_ID, email);
      return a.uid;
    }
  }

  /** Forgets every account (between tests). */
  public static void clearAccounts() {
    synchronized (Accounts.LOCK) {
      Accounts.clear();
    }
  }

  public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(final String email) {
    return call(new Op<SignInMethodQueryResult>() {
      @Override
      public SignInMethodQueryResult run() throws FirebaseException {
        Accounts.checkEmail(email);
        Accounts.Account a = Accounts.byEmail(email);
        final List<String> methods = new ArrayList<>();
        if (a != null && a.password != null) {
          methods.add(EmailAuthProvider.PROVIDER_ID);
        }
        return new SignInMethodQueryResult() {
          @Override
          public List<String> getSignInMethods() {
            return Collections.unmodifiableList(methods);
          }
        };
      }
    });
  }

  /** No mail is sent; fails for an address with no account, as the real service does. */
  public Task<Void> sendPasswordResetEmail(final String email) {
    return call(new Op<Void>() {
      @Override
      public Void run() throws FirebaseException {
        Accounts.checkEmail(email);
        if (Accounts.byEmail(email) == null) {
          throw Accounts.userNotFound();
        }
        return null;
      }
    });
  }

  public void signOut() {
    if (user != null) {
      user = null;
      notifyListeners();
    }
  }

  public void addAuthStateListener(final AuthStateListener listener) {
    listeners.add(listener);
    MAIN.post(new Runnable() {
      @Override
      public void run() {
        if (listeners.contains(listener)) {
          listener.onAuthStateChanged(FirebaseAuth.this);
        }
      }
    });
  }

  public void removeAuthStateListener(AuthStateListener listener) {
    listeners.remove(listener);
  }

  private void notifyListeners() {
    MAIN.post(new Runnable() {
      @Override
      public void run() {
        for (AuthStateListener l : listeners) {
          l.onAuthStateChanged(FirebaseAuth.this);
        }
      }
    });
  }
}
