/*
 * Runs after the service disconnects. It cancels pending requests for the owning client first,
 * then drops the stored service and clears the connected flag.
 */
package integrity;

public final class ResetTask extends TaskRunnable {
    
    public final ServiceConnectionImpl connection;
    
    public ResetTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }
    
    @Override
    public final void execute() {
        IntegrityServiceClient.cancelPendingRequests(connection.owner);
        IntegrityServiceClient.setService(connection.owner, null);
        IntegrityServiceClient.setConnected(connection.owner, false);
    }
}
