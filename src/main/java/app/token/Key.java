/*
 * Immutable pair of a name and a numeric id, used as a token by Registry.
 */
package app.token;

public final class Key {

  public final String name;
  public final long id;

  public Key(final String name, final long id) {
    this.name = name;
    this.id = id;
  }
}
