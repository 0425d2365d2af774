/*
 * Releases one reference to the service connection while holding the connector's lock. If
 * references remain, the binding stays open. Otherwise it unbinds when a service is held, clears
 * the connection state, and calls cleanUp in either case.
 */
package oblanex;

public final class UnbindTask extends ConnectorTask {
    public final ServiceConnector connector;

    public UnbindTask(ServiceConnector connector) {
        this.connector = connector;
    }

    @Override
    public final void execute() {
        synchronized (ServiceConnector.getLock(this.connector)) {
            // The get() > 0 test keeps the count from going below zero. A count of 2 drops to 1
            // and the connection stays open, while a count of 1 drops to 0 and falls through to
            // unbinding.
            if (ServiceConnector.getRefCount(this.connector).get() > 0 && ServiceConnector.getRefCount(this.connector).decrementAndGet() > 0) {
                ServiceConnector.getLogger(this.connector).log("Leaving the connection open for other ongoing calls.");
            } else if (ServiceConnector.getService(this.connector) != null) {
                ServiceConnector.getLogger(this.connector).log("Unbind from service.");
                ServiceConnector.getContext(this.connector).unbindService(ServiceConnector.getConnection(this.connector));
                ServiceConnector.setBound(this.connector, false);
                ServiceConnector.setService(this.connector, null);
                ServiceConnector.setConnection(this.connector, null);
                ServiceConnector.cleanUp(this.connector);
            } else {
                ServiceConnector.cleanUp(this.connector);
            }
        }
    }
}
