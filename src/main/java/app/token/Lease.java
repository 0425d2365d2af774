/*
 * Closeable singleton whose close calls Leases.release, so a lease can be ended from
 * try-with-resources.
 */
package app.token;

import java.io.Closeable;

public final class Lease implements Closeable {

  public static final Lease instance = new Lease();

  @Override
  public void close() {
    Leases.release();
  }
}
