/*
 * A shared do-nothing callback for listeners that must not react.
 */
package app.image

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
