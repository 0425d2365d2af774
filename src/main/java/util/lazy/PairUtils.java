/*
 * pair builds a new kotlin Pair from the two objects it is given.
 */
package util.lazy;

import kotlin.Pair;

public abstract class PairUtils {
    public static final Pair pair(Object first, Object second) {
        return new Pair(first, second);
    }

}
