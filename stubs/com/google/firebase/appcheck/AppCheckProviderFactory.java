// Stand-in for com.google.firebase.appcheck.AppCheckProviderFactory (Firebase App Check, not
// served).
package com.google.firebase.appcheck;

public interface AppCheckProviderFactory {
}
