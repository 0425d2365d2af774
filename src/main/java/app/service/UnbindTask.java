/*
 * Releases one user of the service connection under the manager's lock and unbinds only when no
 * users remain.
 */
package app.service;

public final class UnbindTask extends TaskRunnable {

    public final ConnectionManager manager;


    public UnbindTask(ConnectionManager manager) {
        this.manager = manager;
    }


    @Override
    public final void doWork() {
        synchronized (manager.getLock()) {
            int connections = manager.getConnectionCount().get();

            // The decrement runs only when the count is positive, so the count never drops below
            // zero. For example, 2 becomes 1 and the connection stays open, while 1 becomes 0 and
            // execution falls through to unbind.
            if (connections > 0 &&
                manager.getConnectionCount().decrementAndGet() > 0) {
                manager.getLogger().log("Leaving the connection open for other ongoing calls.");
                return;
            }

            // When no service is held, nothing is unbound, but cleanup below still runs.
            if (manager.getService() != null) {
                manager.getLogger().log("Unbind from service.");
                manager.getContext().unbindService(manager.getServiceConnection());
                manager.setConnecting(false);
                manager.setService(null);
                manager.setConnection(null);
            }

            manager.cleanup();
        }
    }

}
