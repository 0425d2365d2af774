/*
 * Transition built with a null argument, shared through the INSTANCE singleton.
 */
package transitions;

@SuppressWarnings("WeakerAccess")
public final class NoTransition extends Transition {

  public static final NoTransition INSTANCE = new NoTransition();

  public NoTransition() {
    super(null);
  }
}
