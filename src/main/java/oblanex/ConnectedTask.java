/*
 * Runs on the connector's handler once the service has bound. It stores the binder as an
 * AssetModuleService, signals the connection, clears the bound flag, then runs each pending task
 * and empties the queue.
 */
package oblanex;

import android.os.IBinder;

import java.util.Iterator;

public final class ConnectedTask extends ConnectorTask {

    public final IBinder binder;

    public final ServiceConnectionImpl connection;

    public ConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void execute() {
        ServiceConnector.setService(this.connection.connector, AssetModuleServiceStub.asInterface(this.binder));
        ServiceConnector.onConnected(this.connection.connector);
        ServiceConnector.setBound(this.connection.connector, false);
        Iterator<Runnable> it = ServiceConnector.getPendingTasks(this.connection.connector).iterator();
        // The pending tasks run only after setService, so each one sees the new service. The queue
        // is cleared after the loop rather than during iteration.
        while (it.hasNext()) {
            it.next().run();
        }
        ServiceConnector.getPendingTasks(this.connection.connector).clear();
    }
}
