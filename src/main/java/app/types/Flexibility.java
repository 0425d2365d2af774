/*
 * Lists three kinds: inflexible, flexible at the upper bound, or flexible at the lower bound.
 */
package app.types;

public enum Flexibility {

  INFLEXIBLE,
  FLEXIBLE_UPPER_BOUND,
  FLEXIBLE_LOWER_BOUND
}
