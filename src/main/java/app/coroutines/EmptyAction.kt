/*
 * A do-nothing callback, used as the default completion handler.
 */
package app.coroutines

internal object EmptyAction: () -> Unit {
    override fun invoke() {

    }

}
