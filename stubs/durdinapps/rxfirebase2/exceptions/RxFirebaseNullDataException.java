// Stand-in for durdinapps.rxfirebase2.exceptions.RxFirebaseNullDataException (RxFirebase2, not
// served): a task that succeeded with no value where an Rx source needs one.
package durdinapps.rxfirebase2.exceptions;

public class RxFirebaseNullDataException extends NullPointerException {
  public RxFirebaseNullDataException(String message) {
    super(message);
  }
}
