// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Auth, not served): the signed-in
// account of one FirebaseAuth; profile, provider links and ID token (an unsigned JWT with sub,
// user_id, email and firebase.sign_in_provider, which the backend stand-in reads).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public class FirebaseUser implements UserInfo {
  private final FirebaseAuth auth;
  final Accounts.Account account;
  String signInProvider;

  FirebaseUser(FirebaseAuth auth, Accounts.Account account) {
    this.auth = auth;
    this.account = account;
  }

  @Override
  public String getUid() {
    return account.uid;
  }

  @Override
  public String getProviderId() {
    return "firebase";
  }

  @Override
  public String getDisplayName() {
    return account.displayName;
  }

  @Override
  public Uri getPhotoUrl() {
    return account.photoUrl;
  }

  @Override
  public String getEmail() {
    return account.email;
  }

  @Override
  public String getPhoneNumber() {
    return account.phoneNumber;
  }

  @Override
  public boolean isEmailVerified() {
    return account.emailVerified;
  }

  public boolean isAnonymous() {
    return account.providers.isEmpty();
  }

  /** The "firebase" entry first, then one per linked provider. */
  public List<? extends UserInfo> getProviderData() {
    return Accounts.providerData(account);
  }

  public FirebaseUserMetadata getMetadata() {
    return new FirebaseUserMetadata() {
      @Override
      public long getLastSignInTimestamp() {
        return account.lastSignIn;
      }

      @Override
      public String toString() {
        return "FirebaseUserMetadata{created=" + account.created + ", lastSignIn=" + account.lastSignIn + "}";
      }
    };
  }

  /** The cached token is always fresh here, so the task is already complete (as the real one is then). */
  public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
    // forceRefresh is ignored, where the real client fetches a new token from the server when it
    // is true. The token is built anew on every call and is unsigned. Real ID tokens are
    // RS256-signed and also carry iss, aud, iat and exp.
    if (account.deleted) {
      return Tasks.forException(Accounts.userNotFound());
    }
    try {
      JSONObject payload = new JSONObject()
          .put("sub", account.uid)
          .put("user_id", account.uid)
          .put("email", account.email == null ? JSONObject.NULL : account.email)
          .put("firebase", new JSONObject().put("sign_in_provider", signInProvider));
      Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
      String token = b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
          + "." + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
      return Tasks.forResult(new GetTokenResult(token));
    } catch (JSONException e) {
      return Tasks.forException(e);
    }
  }

  private abstract class UserOp<T> implements FirebaseAuth.Op<T> {
    @Override
    public T run() throws FirebaseException {
      if (account.deleted) {
        throw Accounts.userNotFound();
      }
      return change();
    }

    abstract T change() throws FirebaseException;
  }

  public Task<Void> reload() {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() {
        return null;
      }
    });
  }

  public Task<Void> delete() {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() {
        Accounts.delete(account);
        if (auth.user == FirebaseUser.this) {
          auth.signOut();
        }
        return null;
      }
    });
  }

  public Task<Void> sendEmailVerification() {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() {
        account.verificationSent = account.email != null;
        return null;
      }
    });
  }

  public Task<Void> updateProfile(final UserProfileChangeRequest request) {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() {
        if (request.setsName) {
          account.displayName = request.displayName;
        }
        if (request.setsPhoto) {
          account.photoUrl = request.photoUri;
        }
        return null;
      }
    });
  }

  public Task<Void> updateEmail(final String email) {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() throws FirebaseException {
        Accounts.checkEmail(email);
        Accounts.checkFree(account, Accounts.byEmail(email), Accounts.EMAIL_IN_USE);
        account.email = email;
        account.emailVerified = false;
        if (account.providers.containsKey(EmailAuthProvider.PROVIDER_ID)) {
          account.providers.put(EmailAuthProvider.PROVIDER_ID, email);
        }
        return null;
      }
    });
  }

  public Task<Void> updatePassword(final String password) {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() throws FirebaseException {
        Accounts.checkPassword(password);
        account.password = password;
        return null;
      }
    });
  }

  public Task<Void> updatePhoneNumber(final PhoneAuthCredential credential) {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() throws FirebaseException {
        String number = Accounts.identity(credential);
        Accounts.checkFree(account, Accounts.byProvider(PhoneAuthProvider.PROVIDER_ID, number), Accounts.CREDENTIAL_IN_USE);
        account.phoneNumber = number;
        account.providers.put(PhoneAuthProvider.PROVIDER_ID, number);
        return null;
      }
    });
  }

  /** Succeeds if the credential proves this user; fails for a wrong password or code or another user. */
  public Task<Void> reauthenticate(final AuthCredential credential) {
    return FirebaseAuth.call(new UserOp<Void>() {
      @Override
      Void change() throws FirebaseException {
        Accounts.Account other;
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
          other = Accounts.signIn(credential);
        } else {
          other = Accounts.byProvider(credential.provider, Accounts.identity(credential));
        }
        if (other != account) {
          throw new FirebaseAuthInvalidUserException(
              "The supplied credentials do not correspond to the previously signed in user.");
        }
        account.lastSignIn = System.currentTimeMillis();
        return null;
      }
    });
  }

  public Task<AuthResult> linkWithCredential(final AuthCredential credential) {
    return FirebaseAuth.call(new UserOp<AuthResult>() {
      @Override
      AuthResult change() throws FirebaseException {
        if (account.providers.containsKey(credential.provider)) {
          throw new FirebaseAuthException("User has already been linked to the given provider.");
        }
        if (credential.provider.equals(EmailAuthProvider.PROVIDER_ID)) {
          Accounts.checkEmail(credential.id);
          Accounts.checkPassword(credential.secret);
          Accounts.checkFree(account, Accounts.byEmail(credential.id), Accounts.EMAIL_IN_USE);
          account.email = credential.id;
          account.password = credential.secret;
          account.providers.put(EmailAuthProvider.PROVIDER_ID, credential.id);
        } else {
          String id = Accounts.identity(credential);
          Accounts.checkFree(account, Accounts.byProvider(credential.provider, id), Accounts.CREDENTIAL_IN_USE);
          account.providers.put(credential.provider, id);
          if (credential instanceof PhoneAuthCredential) {
            account.phoneNumber = id;
          }
        }
        return FirebaseAuth.result(FirebaseUser.this);
      }
    });
  }

  public Task<AuthResult> unlink(final String provider) {
    return FirebaseAuth.call(new UserOp<AuthResult>() {
      @Override
      AuthResult change() throws FirebaseException {
        if (account.providers.remove(provider) == null) {
          throw new FirebaseAuthException("User was not linked to an account with the given provider.");
        }
        if (provider.equals(EmailAuthProvider.PROVIDER_ID)) {
          account.password = null;
        } else if (provider.equals(PhoneAuthProvider.PROVIDER_ID)) {
          account.phoneNumber = null;
        }
        return FirebaseAuth.result(FirebaseUser.this);
      }
    });
  }

  @Override
  public String toString() {
    return "FirebaseUser{" + account.uid + ", " + account.providers.keySet() + "}";
  }
}
