/*
 * Handles a lost service connection on the connector's handler. It notifies the connector, drops
 * the stored service and clears the bound flag, without calling unbindService.
 */
package oblanex;

public final class DisconnectTask extends ConnectorTask {
    public final ServiceConnectionImpl connection;

    public DisconnectTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public final void execute() {
        ServiceConnector.onDisconnected(this.connection.connector);
        ServiceConnector.setService(this.connection.connector, null);
        ServiceConnector.setBound(this.connection.connector, false);
    }
}
