/*
 * Collects select clauses in a list instead of registering them at once, then shuffles and
 * registers them on select, so no clause is favoured by its position.
 */
package kotlinx.coroutines.selects

/**
 * A [SelectImplementation] that shuffles its clauses and registers them in the
 * resulting random order on every [select] invocation.
 */
internal open class UnbiasedSelectImplementation<R> : SelectImplementation<R>(null) {
    private val clauses = arrayListOf<ClauseData<R>>()

    private fun shuffleAndRegister() {
        try {
            clauses.shuffle()
            for (data in clauses) {
                data.register()
            }
        } finally {
            // Clearing in finally empties the list even when a registration throws, so clauses
            // never carry into the next select.
            clauses.clear()
        }
    }

    override fun <Q> SelectClause1<Q>.invoke(block: suspend (Q) -> R) {
        clauses.add(ClauseData(clauseObject, regFunc, processResFunc, null, block, onCancellationConstructor))
    }

    override fun SelectClause0.invoke(block: suspend () -> R) {
        clauses.add(ClauseData(clauseObject, regFunc, processResFunc, PARAM_CLAUSE_0, block, onCancellationConstructor))
    }

    override suspend fun select(): R {
        shuffleAndRegister()
        return super.select()
    }
}
