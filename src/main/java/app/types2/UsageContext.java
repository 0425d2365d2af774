/*
 * Three usage modes that TypeContext.getWithUsage takes and getKind returns.
 */
package app.types2;

public enum UsageContext {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION
}
