/*
 * Callable that closes the held ConnectionHandle when run and returns null, so the close can be
 * submitted to an executor.
 */
package billing;

import java.util.concurrent.Callable;

public final class ConnectionCloseTask implements Callable {

    public final ConnectionHandle connection;

    public ConnectionCloseTask(ConnectionHandle connection) {
        this.connection = connection;
    }

    @Override
    public final Object call() {
        connection.close();
        return null;
    }
}
