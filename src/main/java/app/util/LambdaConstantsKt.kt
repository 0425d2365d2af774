/*
 * Shared singleton function values for identity, always-true, always-null and no-op consumers of
 * one to three arguments. Each is backed by a private object, so every use refers to the same
 * instance. Only alwaysTrue and unitFunction3 are visible outside this file.
 */
package app.util

private val identityFunction: (Any?) -> Any? = IdentityLambda
val alwaysTrue: (Any?) -> Boolean = TrueReturningLambda
/**
 * The Nothing? type means the result can only ever be null.
 */
private val alwaysNull: (Any?) -> Nothing? = NullReturningLambda
private val unitFunction1: (Any?) -> Unit = UnitConsumer1
private val unitFunction2: (Any?, Any?) -> Unit = UnitConsumer2
val unitFunction3: (Any?, Any?, Any?) -> Unit = UnitConsumer3

private object NullReturningLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}

private object TrueReturningLambda : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = true
}

/**
 * invoke delegates to an empty consume, so any argument is accepted and dropped. The two- and
 * three-argument objects below follow the same pattern.
 */
private object UnitConsumer1 : (Any?) -> Unit {
    override fun invoke(p1: Any?) = consume(p1)

    fun consume(p1: Any?) {}
}

private object UnitConsumer2 : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) = consume(p1, p2)

    fun consume(p1: Any?, p2: Any?) {}
}

private object UnitConsumer3 : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = consume(p1, p2, p3)

    fun consume(p1: Any?, p2: Any?, p3: Any?) {}
}

/**
 * Returns its argument unchanged, including null.
 */
private object IdentityLambda : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = p1
}
