// Stand-in for com.google.firebase.database.GenericTypeIndicator (Firebase Realtime Database, not
// served): subclassed anonymously to tell DataSnapshot.getValue a generic target type.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
