/*
 * Handles Firebase Auth sign-in by email and password, Google Sign-In, Facebook login, SMS code
 * and anonymous sign-in, and links extra providers to the current user, reauthenticates it or
 * removes them. UI entry points start a provider flow. Google results return through
 * onActivityResult by request code, and Facebook results return through callbackManager. Each
 * result becomes an AuthCredential that is signed in, linked or reauthenticated, and most Firebase
 * Tasks are bridged into RxJava Completables by the static emit helpers. Shared state is
 * providerInfoMap, rebuilt by refreshProviderInfo after successful changes, and verificationId,
 * written when an SMS is sent and read when a typed code becomes a credential. Subclasses learn
 * outcomes through onSignedIn, onLinked, onReauthenticated and the other hooks.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bc3ts.baoliao.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseAuthRecentLoginRequiredException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.FirebaseAuthWeakPasswordException;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.zaldenex.boom.MMAccountSettingSignInActivity;
import com.zaldenex.boom.api.MMAPI;
import com.zaldenex.boom.model.APIObjectResultKT;
import com.zaldenex.boom.model.MMMAPIError;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.CompletableSource;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rxfirebase.RxAuth;
import rxfirebase.ProfileUpdater;

import okhttp3.ResponseBody;

import app.network.LoadingHelper;

import qj.PhoneCredentialCallback;

import com.google.gson.Gson;

import retrofit2.HttpException;

import logging.Logger2;

import app.image.ToastUtils;

public abstract class AuthManager {
  /**
   * Primary auth instance: every getCurrentUser call in this class reads it, and
   * refreshProviderInfo mirrors its current user.
   */
  public FirebaseAuth firebaseAuth;
  /**
   * Raw map from provider id to the current user's UserInfo. hasProvider and the get*UserInfo
   * helpers read it, so it is only as fresh as the last refreshProviderInfo call, and it is empty
   * while nobody is signed in.
   */
  public HashMap providerInfoMap = new HashMap();
  /**
   * Receives Facebook login results, but only when onActivityResult forwards a request code that
   * matches none of the Google codes.
   */
  public CallbackManager callbackManager;
  public GoogleSignInClient googleSignInClient;
  public Activity activity;
  /**
   * Null until onCodeSent stores the id of the latest SMS request. buildPhoneCredential will not
   * build a credential while it is null.
   */
  public String verificationId = null;
  /**
   * The Google request codes must differ from each other and from Facebook's codes, because
   * onActivityResult chooses the flow by code alone and passes every other code to
   * callbackManager.
   */
  public int requestCodeGoogleSignIn = 666;
  public int requestCodeGoogleLink = 777;
  public int requestCodeGoogleReauth = 7878;
  public int requestCodeFallback = 888;
  /**
   * Overwritten together with verificationId each time onCodeSent fires.
   */
  public PhoneAuthProvider.ForceResendingToken resendToken = null;
  /**
   * This class never assigns it. When a caller or subclass sets it, every sign-in flow also signs
   * this instance in with the same credential, and reports onSignedIn only after both sign-ins
   * succeed.
   */
  public FirebaseAuth secondaryAuth;
  /**
   * On success the Facebook access token goes to signInWithFacebook. On error the Facebook session
   * is logged out so the next attempt starts clean. A cancel is only logged.
   */
  public FacebookCallback facebookSignInCallback = new FacebookCallback<LoginResult>() {
    public void onSuccess(LoginResult loginResult) {
      Logger2.logDebug("facebook:登入結果:" + loginResult);
      Logger2.logDebug("facebook:被授與權限:" + loginResult.getRecentlyGrantedPermissions().toString());
      Logger2.logDebug("facebook:被拒絕權限:" + loginResult.getRecentlyDeniedPermissions().toString());
      signInWithFacebook(loginResult.getAccessToken());
    }

    public void onCancel() {
      Logger2.logDebug("facebook:onCancel");
    }

    public void onError(FacebookException e) {
      Logger2.logError(e, e.getMessage());
      logOutFacebook();
    }
  };
  /**
   * Same shape as the sign-in callback, but the token is linked to the current user through
   * linkWithFacebook.
   */
  public FacebookCallback facebookLinkCallback = new FacebookCallback<LoginResult>() {
    public void onSuccess(LoginResult loginResult) {
      Logger2.logDebug("facebook:登入結果:" + loginResult);
      Logger2.logDebug("facebook:被授與權限:" + loginResult.getRecentlyGrantedPermissions().toString());
      Logger2.logDebug("facebook:被拒絕權限:" + loginResult.getRecentlyDeniedPermissions().toString());
      linkWithFacebook(loginResult.getAccessToken());
    }

    public void onCancel() {
      Logger2.logDebug("facebook:onCancel");
    }

    public void onError(FacebookException e) {
      Logger2.logError(e, e.getMessage());
      logOutFacebook();
    }
  };
  /**
   * Same shape again, feeding the token to reauthenticateWithFacebook.
   */
  public FacebookCallback facebookReauthCallback = new FacebookCallback<LoginResult>() {
    public void onSuccess(LoginResult loginResult) {
      Logger2.logDebug("facebook:登入結果:" + loginResult);
      Logger2.logDebug("facebook:被授與權限:" + loginResult.getRecentlyGrantedPermissions().toString());
      Logger2.logDebug("facebook:被拒絕權限:" + loginResult.getRecentlyDeniedPermissions().toString());
      reauthenticateWithFacebook(loginResult.getAccessToken());
    }

    public void onCancel() {
      Logger2.logDebug("facebook:onCancel");
    }

    public void onError(FacebookException e) {
      Logger2.logError(e, e.getMessage());
      logOutFacebook();
    }
  };

  /**
   * refreshProviderInfo is final, so calling it here cannot reach subclass code before the
   * subclass is initialised. If a user is already signed in, the has*Provider checks answer
   * correctly straight after construction.
   */
  public AuthManager(Activity activity, FirebaseAuth firebaseAuth) {
    this.activity = activity;
    this.firebaseAuth = firebaseAuth;
    refreshProviderInfo();

    // Configure Google Sign In
    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(activity.getString(R.string.default_web_client_id)).requestEmail().build();
    // The ID token requested from the web client id resource is what signInWithGoogle,
    // linkWithGoogle and reauthenticateWithGoogle turn into Firebase credentials.
    googleSignInClient = GoogleSignIn.getClient(activity, gso);
    callbackManager = CallbackManager.Factory.create();
  }

  /**
   * SignInMethodsListener settles the emitter, so the Single succeeds only when the email has a
   * password sign-in method.
   */
  public static void fetchSignInMethods(FirebaseAuth firebaseAuth, String firebaseEmail, SingleEmitter<List<String>> emitter) {
    firebaseAuth.fetchSignInMethodsForEmail(firebaseEmail).addOnCompleteListener(new SignInMethodsListener(emitter));
  }

  /**
   * Shows the shared loading indicator for the given context. The Disposable parameter lets
   * doOnSubscribe call it directly.
   */
  public static void showProgress(Context context, Disposable disposable) {
    LoadingHelper.showLoading(context);
  }

  public static void hideProgress() {
    LoadingHelper.hideLoading();
  }

  public static void logError(Throwable throwable) {
    Logger2.logError(throwable, "");
  }

  /**
   * Matches by substring, so "google" matches the provider id "google.com". With no signed-in
   * user, the NullPointerException from getCurrentUser() is caught and logged, and the method
   * returns false.
   */
  public static boolean isProviderLinked(FirebaseAuth firebaseAuth, String provider) {
    try {
      List<? extends UserInfo> providerInfo = firebaseAuth.getCurrentUser().getProviderData();
      if (null != providerInfo) {
        for (UserInfo userInfo : providerInfo) {
          if (userInfo.getProviderId().contains(provider)) {
            return true;
          }
        }
      }
    } catch (Exception ex) {
      logError(ex);
    }
    return false;
  }

  /**
   * Bridges a finished Task to a Completable. It completes on success; otherwise it errors with
   * the task's exception, or with a generic Exception when the task failed without one. Each
   * branch makes exactly one terminal call.
   */
  public static void emitLinkResult(CompletableEmitter emitter, Task<AuthResult> task) {
    if (task.isSuccessful()) {
      emitter.onComplete();
    } else {
      Throwable exception = task.getException();
      if (exception != null) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

  /**
   * Same contract as emitLinkResult, for the Void task of a user deletion.
   */
  public static void emitDeleteResult(CompletableEmitter emitter, Task<Void> task) {
    if (task.isSuccessful()) {
      emitter.onComplete();
    } else {
      Throwable exception = task.getException();
      if (exception != null) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

  /**
   * Same contract as emitLinkResult, for unlink tasks.
   */
  public static void emitUnlinkResult(CompletableEmitter emitter, Task<AuthResult> task) {
    if (task.isSuccessful()) {
      emitter.onComplete();
    } else {
      Throwable exception = task.getException();
      if (exception != null) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

  /**
   * Same contract as emitLinkResult, for reauthenticate tasks.
   */
  public static void emitReauthResult(CompletableEmitter emitter, Task<Void> task) {
    if (task.isSuccessful()) {
      emitter.onComplete();
    } else {
      Throwable exception = task.getException();
      if (exception != null) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

  /**
   * Same contract as emitLinkResult, for reload tasks.
   */
  public static void emitReloadResult(CompletableEmitter emitter, Task<Void> task) {
    if (task.isSuccessful()) {
      emitter.onComplete();
    } else {
      Throwable exception = task.getException();
      if (exception != null) {
        Logger2.logError(exception, exception.getMessage());
        emitter.onError(exception);
      } else {
        emitter.onError(new Exception("沒有錯誤但是也沒有成功"));
      }
    }
  }

  /**
   * Logging out first forces a fresh Facebook login instead of reusing a cached session.
   * registerCallback on the shared LoginManager replaces the callback held for callbackManager, so
   * whichever login* method ran last decides how the result is handled. The empty permission list
   * asks only for default read permissions.
   */
  public void loginWithFacebook() {
    logOutFacebook();
    LoginManager.getInstance().registerCallback(callbackManager, facebookSignInCallback);
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList());
  }

  public void loginWithFacebookLink() {
    logOutFacebook();
    LoginManager.getInstance().registerCallback(callbackManager, facebookLinkCallback);
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList());
  }

  /**
   * Unlike the sign-in and link entry points, this does not log out of Facebook first, so an
   * existing Facebook session may be reused.
   */
  public void loginWithFacebookReauth() {
    LoginManager.getInstance().registerCallback(callbackManager, facebookReauthCallback);
    LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList());
  }

  /**
   * An empty email or password stops early with a toast, before any Firebase call. On success the
   * provider map is refreshed before onSignedIn, so the subclass already sees the new providers.
   * Failures go to handleAuthError.
   */
  public void signInWithEmail(String email, String userPassword) {
    if (TextUtils.isEmpty(email)) {
      ToastUtils.showMessage("信箱格式不符");
      return;
    }

    if (TextUtils.isEmpty(userPassword)) {
      ToastUtils.showMessage("請輸入密碼");
      return;
    }

    MMAPI.getInstanceWithContext(activity);

    // The listener is scoped to the activity, so the Task API drops it when the activity stops,
    // and then neither hideLoading nor onSignedIn runs.
    firebaseAuth.signInWithEmailAndPassword(email, userPassword).addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        Logger2.logDebug("登入結果: " + task.isSuccessful());
        if (task.isSuccessful()) {
          refreshProviderInfo();
          // If the secondary sign-in fails, the failure is only logged and loading is hidden.
          // onSignedIn is not called, although the primary user stays signed in.
          if (null != secondaryAuth) {
            secondaryAuth.signInWithEmailAndPassword(email, userPassword).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
              @Override
              public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  LoadingHelper.hideLoading();
                  onSignedIn("password");
                } else {
                  Logger2.logFailure("signInWithCredential:failure", task.getException());
                  LoadingHelper.hideLoading();
                }
              }
            });
          } else {
            LoadingHelper.hideLoading();
            onSignedIn("password");
          }
        } else {
          LoadingHelper.hideLoading();
          Logger2.logDebug(task.getException().getMessage());
          Logger2.logDebug(task.getException().getLocalizedMessage());
          handleAuthError(task.getException());
        }
      }
    });
  }

  /**
   * Rethrowing inside try lets the catch clauses dispatch on the exception type. The weak-password
   * clause must stay before the invalid-credentials clause, because
   * FirebaseAuthWeakPasswordException extends it. Invalid credentials and unknown users keep the
   * default wrong-account message. Any other Exception gets a retry message, and a non-Exception
   * Throwable leaves the message empty.
   */
  public final void handleAuthError(Throwable exception) {
    String displayMessage = "帳號密碼錯誤";
    try {
      throw exception;
    } catch (FirebaseAuthWeakPasswordException weakPasswordEx) {
      displayMessage = "密碼長度至少為6";
      onWeakPassword();
    } catch (FirebaseAuthInvalidCredentialsException invalidCredentialsEx) {
      onInvalidAccount();
    } catch (FirebaseAuthUserCollisionException duplicateAccountEx) {
      displayMessage = "信箱已被註冊";
      onInvalidAccount();
    } catch (FirebaseAuthInvalidUserException invalidUserEx) {
      onInvalidAccount();
    } catch (Exception exception2) {
      displayMessage = "錯誤，請稍候重試";
      Logger2.logWarning(exception2.getMessage());
      Logger2.logWarning(exception2.getLocalizedMessage());
    } catch (Throwable exception3) {
      displayMessage = "";
      Logger2.logError(exception3, "");
      Logger2.logWarning(exception3.getMessage());
    }

    // Any failure whose message contains WEAK_PASSWORD is also treated as a weak password, even if
    // its type missed the first clause. For a FirebaseAuthWeakPasswordException carrying that
    // text, onWeakPassword runs twice.
    if (exception.getMessage().contains("WEAK_PASSWORD")) {
      displayMessage = "密碼長度至少為6";
      onWeakPassword();
    }

    ToastUtils.showMessage(displayMessage);
  }

  /**
   * Called from handleAuthError and registerWithEmail when a password is rejected as too weak.
   */
  public abstract void onWeakPassword();

  /**
   * Default no-op hook, run for invalid credentials, unknown users and email collisions.
   */
  public void onInvalidAccount() {
  }

  /**
   * Receives the provider id of the flow that succeeded: "password", the Google, Facebook or phone
   * PROVIDER_ID, or "firebase" for anonymous sign-in.
   */
  public abstract void onSignedIn(String profileId);

  /**
   * Called after a reauthentication succeeds, from the email, Google, Facebook and phone paths.
   */
  public abstract void onReauthenticated();

  /**
   * Called after a successful link, and also after an email update.
   */
  public abstract void onLinked();

  public void onUnlinked() {
  }

  public void onPhoneVerified() {
  }

  public void onReauthFailed() {
  }

  public void onReauthCanceled() {
  }

  /**
   * Signs out both auth instances and empties the provider map, since refreshProviderInfo then
   * finds no user. Google and Facebook sessions are left as they are; startGoogleSignIn and
   * loginWithFacebook sign those out before starting.
   */
  public void signOut2() {
    firebaseAuth.signOut();
    if (null != secondaryAuth) {
      secondaryAuth.signOut();
    }
    refreshProviderInfo();
  }

  /**
   * Exact match on UserInfo.getProviderId(), unlike the substring match in isProviderLinked.
   * Returns false before any refresh or after sign-out.
   */
  public boolean hasProvider(String loginMethod) {
    return providerInfoMap.containsKey(loginMethod);
  }

  /**
   * Returns null when the provider is not linked, or when the map has not been refreshed since the
   * change.
   */
  public UserInfo getProviderInfo(String loginMethod) {
    return (UserInfo) providerInfoMap.get(loginMethod);
  }

  public FirebaseAuth getFirebaseAuth() {
    return firebaseAuth;
  }

  /**
   * "password" is the provider id Firebase uses for email and password accounts.
   */
  public UserInfo getPasswordUserInfo() {
    return getProviderInfo("password");
  }

  public UserInfo getFacebookUserInfo() {
    return getProviderInfo(FacebookAuthProvider.PROVIDER_ID);
  }

  public UserInfo getGoogleUserInfo() {
    return getProviderInfo(GoogleAuthProvider.PROVIDER_ID);
  }

  public UserInfo getPhoneUserInfo() {
    return getProviderInfo(PhoneAuthProvider.PROVIDER_ID);
  }

  public boolean hasPasswordProvider() {
    return this.hasProvider("password");
  }

  public boolean hasFacebookProvider() {
    return this.hasProvider(FacebookAuthProvider.PROVIDER_ID);
  }

  public boolean hasGoogleProvider() {
    return this.hasProvider(GoogleAuthProvider.PROVIDER_ID);
  }

  public boolean hasPhoneProvider() {
    return this.hasProvider(PhoneAuthProvider.PROVIDER_ID);
  }

  /**
   * Rebuilds the map instead of patching it, so unlinked providers drop out. The Rx link,
   * reauthenticate and delete paths call it in doOnComplete; other changes to the current user
   * need an explicit call.
   */
  public final void refreshProviderInfo() {
    providerInfoMap.clear();
    if (null == firebaseAuth.getCurrentUser()) {
      return;
    }
    for (UserInfo userInfo : firebaseAuth.getCurrentUser().getProviderData()) {
      providerInfoMap.put(userInfo.getProviderId(), userInfo);
      Logger2.logDebug("ProviderId: " + userInfo.getProviderId()
          + "\nEmail: " + userInfo.getEmail()
          + "\nPhoneNumber: " + userInfo.getPhoneNumber()
          + "\nUid: " + userInfo.getUid()
          + "\nmailVerified: " + userInfo.isEmailVerified());
    }
  }

  /**
   * Nothing runs until subscribed. The map is rebuilt only if the reload of the current user
   * completes, so a failed reload leaves the old provider data in place.
   */
  public Completable reloadAndRefresh() {
    return reloadUserCompletable(firebaseAuth).andThen(Completable.fromAction(new Action() {
      public void run() {
        refreshProviderInfo();
      }
    }));
  }

  /**
   * Signing out of Google first means the account picker is shown instead of a silent reuse of the
   * last account. The result returns in onActivityResult under requestCodeGoogleSignIn.
   */
  public void startGoogleSignIn() {
    signOutGoogle();
    Intent signInIntent = googleSignInClient.getSignInIntent();
    activity.startActivityForResult(signInIntent, requestCodeGoogleSignIn);
  }

  // 記得要在onActivityResult裡呼叫
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // resultCode is ignored on the Google branches: a cancelled or failed picker surfaces as an
    // ApiException from getResult and is only logged. Every other code goes to callbackManager,
    // which is the only way the three Facebook callbacks fire.
    if (requestCode == requestCodeGoogleSignIn) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        // Google Sign In was successful, authenticate with Firebase
        GoogleSignInAccount account = task.getResult(ApiException.class);
        signInWithGoogle(account);
      } catch (ApiException e) {
        // Google Sign In failed
        Logger2.logError(e, "");
      }
    } else if (requestCode == requestCodeGoogleLink) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account = task.getResult(ApiException.class);
        // 綁定帳號
        linkWithGoogle(account);
      } catch (ApiException e) {
        // Google Sign In failed
        Logger2.logError(e, "");
      }
    } else if (requestCode == requestCodeGoogleReauth) {
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      try {
        GoogleSignInAccount account = task.getResult(ApiException.class);
        // 重新驗證
        reauthenticateWithGoogle(account);
      } catch (ApiException e) {
        // Google Sign In failed
        Logger2.logError(e, "");
      }
    } else {
      callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  // Google登入
  public final void signInWithGoogle(GoogleSignInAccount acct) {
    // Loading is shown here, and every outcome below hides it, unless the activity stops first and
    // the scoped listener is dropped.
    Logger2.logDebug("signInFirebaseWithGoogle:" + acct.getId());
    LoadingHelper.showLoading(activity);

    // Only the ID token is used and the access token is null. The token is present because the
    // client was built with requestIdToken.
    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        if (task.isSuccessful()) {
          Logger2.logDebug("signInWithCredential:success");
          refreshProviderInfo();
          // Same secondary sign-in as signInWithEmail, reusing the Google credential. onSignedIn
          // waits for both sign-ins.
          if (null != secondaryAuth) {
            secondaryAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
              @Override
              public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  LoadingHelper.hideLoading();
                  onSignedIn(GoogleAuthProvider.PROVIDER_ID);
                } else {
                  Logger2.logFailure("signInWithCredential:failure", task.getException());
                  LoadingHelper.hideLoading();
                }
              }
            });
          } else {
            LoadingHelper.hideLoading();
            onSignedIn(GoogleAuthProvider.PROVIDER_ID);
          }
        } else {
          Logger2.logFailure("signInWithCredential:failure", task.getException());
          LoadingHelper.hideLoading();
        }
      }
    });
  }

  /**
   * Builds a separate client with the same web client id and signs it out without waiting for the
   * result. This clears the remembered Google account for the next sign-in intent.
   */
  public final void signOutGoogle() {
    GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestIdToken(this.activity.getString(R.string.default_web_client_id)).build();
    GoogleSignIn.getClient(this.activity, gso).signOut();
  }

  /**
   * Only builds the email credential; everything else is shared through reauthenticateRx.
   */
  public void reauthenticateWithEmailPassword(String email, String password) {
    reauthenticateWithEmail(EmailAuthProvider.getCredential(email, password));
  }

  /**
   * On failure this error handler runs only after the two-second delay and logout inside
   * reauthenticateRx, so its toast follows the one from onReauthError.
   */
  public final void reauthenticateWithEmail(AuthCredential credential) {
    reauthenticateRx(credential).subscribe(new Action() {
      public void run() {
        onReauthenticated();
        LoadingHelper.hideLoading();
        Logger2.logDebug("reAuthFirebaseWithEmail:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        LoadingHelper.hideLoading();
        ToastUtils.showMessage("驗證錯誤，請稍候重試");
      }
    });
  }

  /**
   * On failure the error is reported: after 2 seconds the user is logged out on the main thread
   * and the Completable then errors with the original failure, so callers' error handlers run.
   */
  public final Completable reauthenticateRx(AuthCredential credential) {
    // Deferred: reauthenticate is called once per subscription, not when the Completable is built.
    return Completable.create(new CompletableOnSubscribe() {
      public void subscribe(CompletableEmitter emitter) {
        reauthenticateCredential(credential, emitter);
      }
    }).doOnError(new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        onReauthError(throwable);
      }
    }).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
      public CompletableSource apply(Throwable throwable) {
        // delay emits on a computation thread by default, so observeOn moves the logout call onto
        // the main thread.
        return Completable.complete().delay(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
          public void run() {
            logout();
          }
        }).andThen(Completable.error(throwable));
      }
    }).doOnComplete(new Action() {
      // Placed after onErrorResumeNext, this runs only on success, since the resumed error branch
      // always ends in an error.
      @Override
      public void run() {
        refreshProviderInfo();
      }
    });
  }

  /**
   * Needs a signed-in user. If getCurrentUser() returns null, the NullPointerException thrown
   * inside subscribe is turned into an error by Completable.create.
   */
  private void reauthenticateCredential(AuthCredential credential, CompletableEmitter emitter) {
    firebaseAuth.getCurrentUser().reauthenticate(credential).addOnCompleteListener(new OnCompleteListener<Void>() {
      public void onComplete(Task<Void> task) {
        emitReauthResult(emitter, task);
      }
    });
  }

  /**
   * buildPhoneCredential returns null with a toast when the code is empty or no SMS was sent yet,
   * and then nothing else happens.
   */
  public void reauthenticateWithSmsCode(String smsCode) {
    PhoneAuthCredential phoneAuthCredential = buildPhoneCredential(smsCode);
    if (null != phoneAuthCredential) {
      reauthenticateWithPhone(phoneAuthCredential);
    }
  }

  // 重新登入幾秒後登出
  private void logout() {
    // Delegates to the API singleton. reauthenticateRx calls it two seconds after a failed
    // reauthentication.
    MMAPI.getInstance().logout(activity);
  }

  /**
   * Runs at once through doOnError, before the delayed logout. Its toast asks the user to sign in
   * again.
   */
  public static void onReauthError(Throwable throwable) {
    Logger2.logError(throwable, "");
    ToastUtils.showMessage("驗證錯誤，請重新登入範例平台");
  }

  // 加入密碼登入
  public void linkWithEmail(String email, String password) {
    // Adds an email and password sign-in to the current user, including the backend registration
    // check of the fallback.
    this.linkWithCredential2(EmailAuthProvider.getCredential(email, password));
  }

  /**
   * Every failure, whatever its cause, shows the same already-registered message. Success and
   * failure both hide loading.
   */
  public final void linkWithCredential2(AuthCredential credential) {
    this.linkCredentialWithFallback(credential).subscribe(new Action() {
      @Override
      public void run() {
        LoadingHelper.hideLoading();
        onLinked();
        ToastUtils.showMessage("綁定成功");
        Logger2.logDebug("linkWithGoogleCredential:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        ToastUtils.showMessage("已使用此帳號註冊，無法綁定");
        LoadingHelper.hideLoading();
      }
    });
  }

  /**
   * The plain link is tried first, and the fallback below decides what to do only if it fails.
   * Nothing happens until subscription.
   */
  public final Completable linkCredentialWithFallback(final AuthCredential userCredential) {
    Logger2.logDebug(userCredential);
    Completable primaryFallbackCompletable = linkCredentialRx(userCredential);
    return primaryFallbackCompletable.onErrorResumeNext(new Function<Throwable, CompletableSource>() {
      public CompletableSource apply(Throwable throwable) {
        // Once the check passes, the temporary user is deleted and the link is retried on the
        // primary user. Any failing step ends the whole chain with that step's error.
        Logger2.logDebug("onErrorResumeNext");
        // Phone credentials skip the fallback, so the caller sees the original link error. A
        // recent-login error opens the account sign-in screen and still fails, so the caller's
        // error handler also runs.
        if ((userCredential instanceof PhoneAuthCredential)) return Completable.error(throwable);
        if (throwable instanceof FirebaseAuthRecentLoginRequiredException) {
          MMAccountSettingSignInActivity.Companion.launch(activity);
          return Completable.error(throwable);
        } else {
          // Sign in to the temporary app with the credential, make sure it is not registered yet,
          // then delete the temporary user and link the credential again
          return Completable.create(new CompletableOnSubscribe() {
            public void subscribe(final CompletableEmitter emitter) {
              // The temporary app has its own FirebaseAuth, separate from firebaseAuth, so signing
              // in there leaves the current user untouched.
              FirebaseApp mTempApp = FirebaseUploadTool.getTempApp();
              FirebaseAuth mTempAuth = FirebaseAuth.getInstance(mTempApp);
              signInWithCredential(mTempAuth, userCredential, emitter);
            }
          }).andThen(Observable.create(new ObservableOnSubscribe<String>() {
            public void subscribe(final ObservableEmitter<String> emitter) {
              FirebaseApp tempApp = FirebaseUploadTool.getTempApp();
              FirebaseAuth tempAuth = FirebaseAuth.getInstance(tempApp);
              // Runs only after the temporary sign-in completed. getIdToken(false) may return a
              // cached token, and exactly one token is emitted.
              tempAuth.getCurrentUser().getIdToken(false)
                  .addOnSuccessListener(new OnSuccessListener<GetTokenResult>() {
                    public void onSuccess(GetTokenResult tokens) {
                      emitter.onNext(tokens.getToken());
                      emitter.onComplete();
                    }
                  }).addOnFailureListener(new OnFailureListener() {
                public void onFailure(Exception e) {
                  emitter.onError(e);
                }
              });
            }
          }).flatMap(new Function<String, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(String token) throws Exception {
              // A successful response means the backend already has an account for this login, so
              // map throws to abort the link.
              return MMAPI.getEndpointInstance().checkAuthWithToken(token).map(new Function<APIObjectResultKT<?>, Boolean>() {
                @Override
                public Boolean apply(APIObjectResultKT<?> authTokenResponseAPIObjectResultKT) throws Exception {
                  throw new IllegalStateException("此登入方式已註冊範例平台帳號，故無法綁定");
                }
              }).onErrorReturn(new Function<Throwable, Boolean>() {
                @Override
                public Boolean apply(Throwable throwable) throws IOException {
                  // Only an HTTP error whose JSON body carries code 1002 counts as not registered,
                  // and it lets the chain go on with TRUE. Anything else becomes a new
                  // IllegalStateException with the generic message. This includes the exception
                  // thrown in map above, which is not an HttpException.
                  if (throwable instanceof HttpException) {
                    HttpException ex = (HttpException) throwable;
                    ResponseBody responseBody = ex.response().errorBody();
                    // ResponseBody.string() reads and consumes the body, so it can be read only
                    // once here.
                    MMMAPIError apiError = new Gson().fromJson(responseBody.string(), MMMAPIError.class);
                    int code = apiError.getCode();
                    switch (code) {
                      case 1002:
                        Logger2.logDebug("此帳號未註冊");
                        return Boolean.TRUE;
                    }
                  }
                  throw new IllegalStateException("不知道怎了");
                }
              });
            }
          }).ignoreElements()).andThen(deleteUserRx(FirebaseAuth.getInstance(FirebaseUploadTool.getTempApp()))).andThen(linkCredentialRx(userCredential));
        }
      }
    });
  }

  /**
   * Same completion contract as emitLinkResult, with its own fallback message. It is used to sign
   * in the temporary auth instance.
   */
  private void signInWithCredential(final FirebaseAuth mAuth, AuthCredential credential, final CompletableEmitter emitter) {
    mAuth.signInWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
      public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
          emitter.onComplete();
        } else {
          Exception exception = task.getException();
          if (null != exception) {
            Logger2.logError(exception, exception.getMessage());
            emitter.onError(exception);
          } else {
            emitter.onError(new Exception("登入暫存帳號失敗"));
          }
        }
      }
    });
  }

  /**
   * Reached through facebookReauthCallback. Loading is shown here and hidden by both outcomes; a
   * failure also logs the user out after two seconds.
   */
  public final void reauthenticateWithFacebook(AccessToken token) {
    Logger2.logDebug("reAuthFirebaseWithFacebook:" + token);
    LoadingHelper.showLoading(activity);
    AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
    reauthenticateRx(credential).subscribe(new Action() {
      public void run() {
        onReauthenticated();
        LoadingHelper.hideLoading();
        Logger2.logDebug("reAuthFirebaseWithFacebook:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        LoadingHelper.hideLoading();
        ToastUtils.showMessage("驗證錯誤，請稍候重試");
      }
    });
  }

  /**
   * Reached from onActivityResult under requestCodeGoogleReauth. The ID-token credential goes
   * through the shared reauthenticateRx path.
   */
  public final void reauthenticateWithGoogle(GoogleSignInAccount acct) {
    Logger2.logDebug("reAuthFirebaseWithGoogle:" + acct.getId());
    LoadingHelper.showLoading(activity);
    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
    reauthenticateRx(credential).subscribe(new Action() {
      public void run() {
        onReauthenticated();
        LoadingHelper.hideLoading();
        Logger2.logDebug("reAuthFirebaseWithGoogle:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        LoadingHelper.hideLoading();
        ToastUtils.showMessage("驗證錯誤，請稍候重試");
      }
    });
  }

  // 重新驗證Google
  public void startGoogleReauth() {
    // There is no Google sign-out first, so the picker may offer the account that is already
    // signed in.
    Intent signInIntent = googleSignInClient.getSignInIntent();
    activity.startActivityForResult(signInIntent, requestCodeGoogleReauth);
  }

  // 重登入
  public void sendReauthCode(String rawPhoneNumber, final Runnable onFailure, Runnable onStart) {
    // The lambda runs only on automatic verification. A typed code goes through
    // reauthenticateWithSmsCode, which uses the stored verificationId.
    sendVerificationCode(rawPhoneNumber, onFailure, onStart,
        phoneAuthCredential -> reauthenticateWithPhone(phoneAuthCredential));
  }

  // 綁定
  public void linkWithPhoneNumber(String rawPhoneNumber, final Runnable onFailure, Runnable onStart) {
    // Same SMS request, but an automatically verified credential is linked through linkWithPhone.
    sendVerificationCode(rawPhoneNumber, onFailure, onStart,
        phoneAuthCredential -> linkWithPhone(phoneAuthCredential));
  }

  // 登入
  public void sendSignInCode(String rawPhoneNumber, final Runnable onFailure, Runnable onStart) {
    // Same SMS request, but an automatically verified credential signs in through signInWithPhone.
    sendVerificationCode(rawPhoneNumber, onFailure, onStart,
        phoneAuthCredential -> signInWithPhone(phoneAuthCredential));
  }

  /**
   * Shows no loading itself. On the typed-code path buildPhoneCredential already did, and on
   * failure the loading stays up through the two-second delay until onPhoneReauthError hides it.
   */
  public final void reauthenticateWithPhone(PhoneAuthCredential credential) {
    Logger2.logDebug("reAuthFirebaseWithSms");
    reauthenticateRx(credential).subscribe(new Action() {
      public void run() {
        onPhoneReauthSuccess();
      }
    }, new Consumer() {
      public void accept(Object o) {
        onPhoneReauthError((Throwable) o);
      }
    });
  }

  /**
   * Besides the usual hook and hiding loading, this clears the API instance's cache after a
   * successful phone reauthentication.
   */
  private void onPhoneReauthSuccess() {
    onReauthenticated();
    LoadingHelper.hideLoading();
    Logger2.logDebug("reAuthFirebaseWithSms:success");
    MMAPI.getInstance().clearCache();
  }

  /**
   * Invalid-credential failures get the wrong-code toast, and anything else gets the retry toast.
   * It runs after onReauthError's toast and the delayed logout.
   */
  public static void onPhoneReauthError(Throwable throwable) {
    Logger2.logError(throwable, throwable.getMessage());
    if (throwable instanceof FirebaseAuthInvalidCredentialsException) {
      ToastUtils.showMessage("驗證碼錯誤");
    } else {
      ToastUtils.showMessage("驗證錯誤，請稍候重試");
    }
    LoadingHelper.hideLoading();
  }

  // 綁定
  public final void linkWithPhone(final PhoneAuthCredential credential) {
    // Phone credentials never take the fallback in linkCredentialWithFallback, so errors arrive
    // straight from linkCredentialRx.
    Logger2.logDebug("linkFirebaseWithSms");
    linkCredentialWithFallback(credential).subscribe(new Action() {
      public void run() {
        onPhoneLinkSuccess();
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        onPhoneLinkError(throwable);
      }
    });
  }

  /**
   * Like the other link successes, plus clearing the API instance's cache.
   */
  private void onPhoneLinkSuccess() {
    onLinked();
    LoadingHelper.hideLoading();
    ToastUtils.showMessage("綁定成功");
    Logger2.logDebug("linkWithGoogleCredential:success");
    MMAPI.getInstance().clearCache();
  }

  /**
   * Invalid credentials get the wrong-code toast, and a collision gets the number-already-bound
   * toast. Anything else gets the retry toast.
   */
  public static void onPhoneLinkError(Throwable throwable) {
    Logger2.logError(throwable, throwable.getMessage());
    if (throwable instanceof FirebaseAuthInvalidCredentialsException) {
      ToastUtils.showMessage("驗證碼錯誤");
    } else if (throwable instanceof FirebaseAuthUserCollisionException) {
      ToastUtils.showMessage("已使用此手機號碼綁定其他帳號，無法綁定！！！");
    } else {
      ToastUtils.showMessage("驗證錯誤，請稍候重試");
    }
    LoadingHelper.hideLoading();
  }

  // 登入
  public void signInWithSmsCode(String smsCode) {
    // Does nothing more when buildPhoneCredential returns null.
    PhoneAuthCredential phoneAuthCredential = buildPhoneCredential(smsCode);
    if (null != phoneAuthCredential) {
      signInWithPhone(phoneAuthCredential);
    }
  }

  /**
   * Links a typed SMS code to the current user. Nothing happens when no credential could be built.
   */
  public void linkWithSmsCode(String smsCode) {
    PhoneAuthCredential phoneAuthCredential = buildPhoneCredential(smsCode);
    if (null != phoneAuthCredential) {
      linkWithPhone(phoneAuthCredential);
    }
  }

  // 以簡訊驗證碼建立憑證，尚未收到驗證碼時回傳null
  public final PhoneAuthCredential buildPhoneCredential(String smsCode) {
    // Needs both an entered code and a stored verificationId; a code typed before onCodeSent fired
    // yields null. Loading is shown only when a credential is returned, so the callers' success
    // and error paths must hide it.
    if (!TextUtils.isEmpty(smsCode) && verificationId != null) {
      LoadingHelper.showLoading(activity);
      return PhoneAuthProvider.getCredential(verificationId, smsCode);
    }
    ToastUtils.showMessage("請輸入驗證碼");
    return null;
  }

  /**
   * Deferred until subscription. Unlike linkCredentialRx, it neither refreshes providerInfoMap nor
   * calls onUnlinked on completion.
   */
  public Completable unlinkProviderRx(final String firebaseProvider) {
    return Completable.create(new CompletableOnSubscribe() {
      public void subscribe(CompletableEmitter emitter) {
        unlinkProvider(firebaseProvider, emitter);
      }
    });
  }

  /**
   * Phone credentials replace the user's phone number through ProfileUpdater instead of
   * linkWithCredential. Only the other branch logs errors and refreshes the map.
   */
  public Completable linkCredentialRx(final AuthCredential userCredential) {
    if (userCredential instanceof PhoneAuthCredential) {
      return ProfileUpdater.updatePhoneNumber(firebaseAuth.getCurrentUser(), (PhoneAuthCredential) userCredential);
    } else {
      return Completable.create(new CompletableOnSubscribe() {
        public void subscribe(CompletableEmitter emitter) {
          linkCredential(userCredential, emitter);
        }
      }).doOnError(new Consumer<Throwable>() {
        public void accept(Throwable throwable) {
          logError(throwable);
        }
      }).doOnComplete(new Action() {
        @Override
        public void run() {
          refreshProviderInfo();
        }
      });
    }
  }

  /**
   * A fresh callback set is built for each request and captures phoneCredentialCallback, so the
   * sign-in, link or reauthenticate flow is fixed per call. verificationId and resendToken are
   * shared fields overwritten by the latest request.
   */
  public final void sendVerificationCode(String phoneNumber, final Runnable onFailure, Runnable onSent, final PhoneCredentialCallback phoneCredentialCallback) {
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
      public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
        AuthManager.this.verificationId = verificationId;
        AuthManager.this.resendToken = token;
        ToastUtils.showMessage("驗證碼已經透過簡訊傳送給您");
        LoadingHelper.hideLoading();
      }

      // Automatic verification, with no typed code: loading is hidden before handing over, and the
      // credential does not depend on verificationId.
      public void onVerificationCompleted(PhoneAuthCredential credential) {
        LoadingHelper.hideLoading();
        phoneCredentialCallback.call(credential);
      }

      // Invalid credentials here mean a malformed phone number, and too-many-requests means the
      // SMS quota was hit. Other errors show the connection-error toast, and onFailure always runs
      // last.
      public void onVerificationFailed(FirebaseException e) {
        Logger2.logError(e, "");
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
          ToastUtils.showMessage("電話格式錯誤");
        } else if (e instanceof FirebaseTooManyRequestsException) {
          ToastUtils.showMessage("您發送了太多簡訊，請一段時間後再試");
        } else {
          ToastUtils.showConnectionError();
        }

        LoadingHelper.hideLoading();
        onFailure.run();
      }
    };
    // An empty number shows a toast only: neither onSent nor onFailure runs, and no loading is
    // shown.
    if (TextUtils.isEmpty(phoneNumber)) {
      ToastUtils.showMessage("請輸入電話");
    } else {
      // For example, "0912345678" becomes "+886912345678". Numbers that do not start with "09" are
      // passed on unchanged.
      if (phoneNumber.indexOf("09") == 0) {
        phoneNumber = phoneNumber.replaceFirst("09", "+8869");
      }
      LoadingHelper.showLoading(activity);
      // onSent runs before the request is made, not when the SMS arrives; onCodeSent is the actual
      // confirmation.
      onSent.run();
      // Waits up to 60 seconds for automatic retrieval. The callbacks are bound to the activity.
      PhoneAuthProvider.getInstance(firebaseAuth).verifyPhoneNumber(phoneNumber, 60L, TimeUnit.SECONDS, activity, callbacks);
    }
  }

  /**
   * Loading is shown here and hidden on every outcome. A secondary instance, if set, is signed in
   * with the same phone credential before onSignedIn.
   */
  public final void signInWithPhone(final PhoneAuthCredential credential) {
    Logger2.logDebug("signInFirebaseWithSms:");
    LoadingHelper.showLoading(activity);

    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        if (task.isSuccessful()) {
          Logger2.logDebug("signInWithCredential:success");
          refreshProviderInfo();
          if (null != secondaryAuth) {
            secondaryAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener() {
              public void onComplete(Task task) {
                if (task.isSuccessful()) {
                  LoadingHelper.hideLoading();
                  onSignedIn(PhoneAuthProvider.PROVIDER_ID);
                } else {
                  Logger2.logError(task.getException(), "signInWithCredential:failure");
                  LoadingHelper.hideLoading();
                }
              }
            });
          } else {
            LoadingHelper.hideLoading();
            onSignedIn(PhoneAuthProvider.PROVIDER_ID);
          }
        } else {
          Logger2.logError(task.getException(), "signInWithCredential:failure");
          LoadingHelper.hideLoading();
        }
      }
    });
  }

  /**
   * Reports through onLinked, so subclasses see an email change the same way as a new link.
   */
  private void onEmailUpdateSuccess() {
    ToastUtils.showMessage("信箱更新成功");
    onLinked();
  }

  // 綁定Google
  public void startGoogleLink() {
    // Signing out of Google lets the user choose which account to link. The result returns under
    // requestCodeGoogleLink.
    signOutGoogle();
    Intent signInIntent = googleSignInClient.getSignInIntent();
    activity.startActivityForResult(signInIntent, requestCodeGoogleLink);
  }

  // 綁定Google
  public final void linkWithGoogle(GoogleSignInAccount acct) {
    // Goes through linkCredentialWithFallback, so a Google account already registered with the
    // backend is refused. Every failure shows the same already-registered message.
    Logger2.logDebug("linkFirebaseWithGoogle:" + acct.getId());
    LoadingHelper.showLoading(activity);
    AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
    linkCredentialWithFallback(credential).subscribe(new Action() {
      @Override
      public void run() {
        onLinked();
        LoadingHelper.hideLoading();
        ToastUtils.showMessage("綁定成功");
        Logger2.logDebug("linkWithGoogleCredential:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        ToastUtils.showMessage("已使用此帳號註冊，無法綁定");
        LoadingHelper.hideLoading();
      }
    });
  }

  // 綁定Facebook
  public final void linkWithFacebook(AccessToken token) {
    // Reached through facebookLinkCallback and handled like linkWithGoogle, with a Facebook
    // credential built from the access token.
    Logger2.logDebug("linkFirebaseWithFacebook:" + token);
    LoadingHelper.showLoading(activity);

    AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
    linkCredentialWithFallback(credential).subscribe(new Action() {
      @Override
      public void run() {
        onLinked();
        LoadingHelper.hideLoading();
        ToastUtils.showMessage("綁定成功");
        Logger2.logDebug("linkWithGoogleCredential:success");
      }
    }, new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        Logger2.logError(throwable, throwable.getMessage());
        ToastUtils.showMessage("已使用此帳號註冊，無法綁定");
        LoadingHelper.hideLoading();
      }
    });
  }

  /**
   * Needs a signed-in user. A NullPointerException thrown inside subscribe becomes the
   * Completable's error.
   */
  private void linkCredential(AuthCredential credential, CompletableEmitter emitter) {
    firebaseAuth.getCurrentUser().linkWithCredential(credential).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
      public void onComplete(Task<AuthResult> task) {
        emitLinkResult(emitter, task);
      }
    });
  }

  /**
   * The parameter shadows the field: the deletion targets the given instance, which is the
   * temporary app's in linkCredentialWithFallback, but refreshProviderInfo reads the field and so
   * rebuilds the primary user's map.
   */
  public final Completable deleteUserRx(final FirebaseAuth firebaseAuth) {
    return Completable.create(new CompletableOnSubscribe() {
      public void subscribe(CompletableEmitter emitter) {
        deleteUser(firebaseAuth, emitter);
      }
    }).doOnComplete(new Action() {
      @Override
      public void run() {
        refreshProviderInfo();
      }
    });
  }

  /**
   * Signs in on the default FirebaseAuth instance first, then again on firebaseAuth with the same
   * email and password. The first AuthResult only triggers the second, and the Maybe carries the
   * second result.
   */
  public Maybe<AuthResult> loginWithEmailMaybe(String email, String password) {
    return RxAuth.signInWithEmail(FirebaseAuth.getInstance(), email, password)
        .flatMap(new io.reactivex.functions.Function<AuthResult, MaybeSource<AuthResult>>() {
          public MaybeSource<AuthResult> apply(AuthResult task) {
            return getEmailCredentialSource(email, password, task);
          }
        });
  }

  /**
   * Ignores authResult and simply signs firebaseAuth in with the same email and password.
   */
  private Maybe<AuthResult> getEmailCredentialSource(final String email, final String password, final AuthResult authResult) {
    return RxAuth.signInWithEmail(firebaseAuth, email, password);
  }

  /**
   * Permanently deletes the current user of the given instance. A missing user throws inside
   * subscribe, which becomes an error.
   */
  public static void deleteUser(FirebaseAuth firebaseAuth, CompletableEmitter emitter) {
    firebaseAuth.getCurrentUser().delete().addOnCompleteListener(new OnCompleteListener<Void>() {
      public void onComplete(Task<Void> task) {
        emitDeleteResult(emitter, task);
      }
    });
  }

  /**
   * firebaseProvider is a provider id such as GoogleAuthProvider.PROVIDER_ID. The unlink applies
   * to the primary user only.
   */
  private void unlinkProvider(String firebaseProvider, CompletableEmitter emitter) {
    firebaseAuth.getCurrentUser().unlink(firebaseProvider).addOnCompleteListener(new OnCompleteListener<AuthResult>() {
      public void onComplete(Task<AuthResult> task) {
        emitUnlinkResult(emitter, task);
      }
    });
  }

  /**
   * Same validation as signInWithEmail. Creating the account already signs in the primary
   * instance, so the secondary instance only signs in with the same email and password.
   */
  public void registerWithEmail(final String email, final String userPassword) {
    if (TextUtils.isEmpty(email)) {
      ToastUtils.showMessage("信箱格式不符");
      return;
    }

    if (TextUtils.isEmpty(userPassword)) {
      ToastUtils.showMessage("請輸入密碼");
      return;
    }

    MMAPI.getInstanceWithContext(activity);
    firebaseAuth.createUserWithEmailAndPassword(email, userPassword).addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        Logger2.logDebug("註冊結果: " + task.isSuccessful());
        if (task.isSuccessful()) {
          refreshProviderInfo();
          if (null != secondaryAuth) {
            secondaryAuth.signInWithEmailAndPassword(email, userPassword).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
              @Override
              public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  LoadingHelper.hideLoading();
                  onSignedIn("password");
                } else {
                  Logger2.logFailure("signInWithCredential:failure", task.getException());
                  LoadingHelper.hideLoading();
                }
              }
            });
          } else {
            LoadingHelper.hideLoading();
            onSignedIn("password");
          }
        } else {
          LoadingHelper.hideLoading();
          Logger2.logDebug(task.getException().getMessage());
          Logger2.logDebug(task.getException().getLocalizedMessage());
          String firebaseError;
          // Same type dispatch as handleAuthError, and the weak-password clause must stay before
          // invalid credentials for the same reason. Messages come from string resources here.
          // Network failures get the connection message, and any other Exception is logged with an
          // empty message.
          try {
            throw task.getException();
          } catch (FirebaseAuthWeakPasswordException weakPasswordEx) {
            firebaseError = activity.getString(R.string.password_length_minimum_6);
            onWeakPassword();
          } catch (FirebaseAuthInvalidCredentialsException invalidCredentialsEx) {
            firebaseError = activity.getString(R.string.invalid_email);
            onInvalidAccount();
          } catch (FirebaseAuthUserCollisionException duplicateAccountEx) {
            firebaseError = activity.getString(R.string.email_exist);
            onInvalidAccount();
          } catch (FirebaseNetworkException e) {
            firebaseError = activity.getString(R.string.connection_fail);
          } catch (Exception exception) {
            firebaseError = "";
            Logger2.logError(exception, exception.getMessage());
          }

          // Same message-based weak-password check as in handleAuthError, so onWeakPassword can
          // run twice for one failure.
          if (task.getException().getMessage().contains("WEAK_PASSWORD")) {
            firebaseError = activity.getString(R.string.password_length_minimum_6);
            onWeakPassword();
          }

          ToastUtils.showMessage(firebaseError);
        }
      }
    });
  }

  /**
   * Deferred: reload runs on each subscription, and the provider map is left alone
   * (reloadAndRefresh adds that).
   */
  public static Completable reloadUserCompletable(FirebaseAuth firebaseAuth) {
    return Completable.create(new CompletableOnSubscribe() {
      public void subscribe(CompletableEmitter emitter) {
        reloadUser(firebaseAuth, emitter);
      }
    });
  }

  /**
   * Needs a signed-in user. Completion follows emitReloadResult.
   */
  public static void reloadUser(FirebaseAuth firebaseAuth, CompletableEmitter emitter) {
    firebaseAuth.getCurrentUser().reload().addOnCompleteListener(new OnCompleteListener<Void>() {
      public void onComplete(Task<Void> task) {
        emitReloadResult(emitter, task);
      }
    });
  }

  /**
   * Anonymous users get no secondary sign-in, and onSignedIn receives "firebase". Failures go
   * through handleAuthError.
   */
  public void signInAnonymously() {
    MMAPI.getInstanceWithContext(activity);
    firebaseAuth.signInAnonymously().addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        Logger2.logDebug("登入結果: " + task.isSuccessful());
        if (task.isSuccessful()) {
          refreshProviderInfo();
          LoadingHelper.hideLoading(activity);
          onSignedIn("firebase");
        } else {
          LoadingHelper.hideLoading();
          Logger2.logDebug(task.getException().getMessage());
          Logger2.logDebug(task.getException().getLocalizedMessage());
          handleAuthError(task.getException());
        }
      }
    });
  }

  /**
   * Reached through facebookSignInCallback and shows no loading itself. On failure a collision
   * gets the email-registered message, and other errors show Firebase's own message text.
   */
  public final void signInWithFacebook(AccessToken token) {
    Logger2.logDebug("FacebookAccessToken:" + token);
    AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

    MMAPI.getInstanceWithContext(activity);
    firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener() {
      public void onComplete(Task task) {
        Logger2.logDebug("signInWithCredential:onComplete:" + task.isSuccessful());
        if (task.isSuccessful()) {
          refreshProviderInfo();

          // Same secondary sign-in as the other flows, reusing the Facebook credential.
          if (null != secondaryAuth) {
            secondaryAuth.signInWithCredential(credential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
              @Override
              public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                  LoadingHelper.hideLoading();
                  onSignedIn(FacebookAuthProvider.PROVIDER_ID);
                } else {
                  Logger2.logFailure("signInWithCredential:failure", task.getException());
                  LoadingHelper.hideLoading();
                }
              }
            });
          } else {
            LoadingHelper.hideLoading();
            onSignedIn(FacebookAuthProvider.PROVIDER_ID);
          }
        } else {
          Logger2.logDebug(task.getException().getMessage());
          Logger2.logDebug(task.getException().getLocalizedMessage());
          String displayMessage;
          try {
            throw task.getException();
          } catch (FirebaseAuthUserCollisionException duplicateEmail) {
            displayMessage = "信箱已被註冊";
          } catch (Exception exception2) {
            displayMessage = exception2.getMessage();
            Logger2.logWarning(exception2.getMessage());
          }
          ToastUtils.showMessage(displayMessage);
          LoadingHelper.hideLoading();
        }
      }
    });
  }

  /**
   * Precondition: the current user has a password provider in providerInfoMap; otherwise
   * getPasswordUserInfo() returns null and the NullPointerException is thrown here, before any
   * Completable is returned. Signing in again with the current email and the given password checks
   * the password and gives a fresh login before ProfileUpdater.updateEmail runs. Errors are shown
   * by handleAuthError and still reach the subscriber.
   */
  public Completable updateEmail(String email, String userPassword) {
    return RxAuth.signInWithEmail(firebaseAuth, getPasswordUserInfo().getEmail(), userPassword)
        .flatMapCompletable(new io.reactivex.functions.Function<AuthResult, CompletableSource>() {
          public CompletableSource apply(AuthResult authResult) {
            return ProfileUpdater.updateEmail(authResult.getUser(), email);
          }
        }).doOnComplete(new Action() {
      public void run() {
        onEmailUpdateSuccess();
      }
    }).doOnError(new Consumer<Throwable>() {
      public void accept(Throwable throwable) {
        handleAuthError(throwable);
      }
    });
  }

  // 登出Facebook
  public final void logOutFacebook() {
    // Clears the Facebook session held by the shared LoginManager. It does not touch Firebase.
    LoginManager.getInstance().logOut();
  }

  // 重置密碼
  public static Completable sendPasswordResetEmail(final Context context, final FirebaseAuth auth, final String email) {
    // Looks up the sign-in methods, then sends the reset email only when a password method exists.
    // Progress shows on subscribe and hides on completion or error; doOnTerminate does not run on
    // dispose, so disposing early leaves it shown. The sent toast appears only on completion.
    return Single.create(new SingleOnSubscribe() {
      public void subscribe(SingleEmitter emitter) {
        fetchSignInMethods(auth, email, emitter);
      }
    }).flatMapCompletable(new PasswordResetFunction(auth, email))
        .doOnSubscribe(new Consumer() {
          public void accept(Object o) {
            showProgress(context, (Disposable) o);
          }
        }).doOnTerminate(new Action() {
      public void run() {
        hideProgress();
      }
    }).doOnComplete(new Action() {
      public void run() {
        ToastUtils.showMessage(context.getString(R.string.email_sent));
      }
    });
  }
}
