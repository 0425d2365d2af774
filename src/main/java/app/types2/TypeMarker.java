/*
 * TypeConstructor subtype that declares no members of its own.
 */
package app.types2;

public interface TypeMarker extends TypeConstructor {
}
