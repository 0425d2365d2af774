// Stand-in for com.google.firebase.auth.SignInMethodQueryResult (Firebase Auth, not served): the
// sign-in methods an email address can use ("password"; empty for an unknown address).
package com.google.firebase.auth;

import java.util.List;

public interface SignInMethodQueryResult {
  List<String> getSignInMethods();
}
