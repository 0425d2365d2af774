/*
 * One subtyping check between two simple types; TypeContext extends this interface.
 */
package app.types2;

public interface TypeRelation {
    boolean isSubtype(SimpleType subType, SimpleType superType);
}
