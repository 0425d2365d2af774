/*
 * Holds an optional lower and upper bound, each with its own type.
 */
package app.model2

data class ApproximationBounds<out T : Any, out V : Any>(val lower: T?, val upper: V?)
