// Stand-in for com.google.firebase.database.Transaction (Firebase Realtime Database, not served).
package com.google.firebase.database;

/**
 * Unlike the Firebase Transaction, this stub offers only success(), with no abort().
 */
public class Transaction {

  public interface Handler {
    Result doTransaction(MutableData currentData);

    void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
  }

  public static class Result {
    final boolean success;
    final MutableData data;

    Result(boolean success, MutableData data) {
      this.success = success;
      this.data = data;
    }
  }

  public static Result success(MutableData data) {
    return new Result(true, data);
  }
}
