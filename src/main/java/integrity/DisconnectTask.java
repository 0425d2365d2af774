/*
 * Task that releases one use of the client's connection. Once no other call holds it, the task
 * unbinds, clears the stored service state and finishes the disconnect, all under the client lock.
 */
package integrity;

public final class DisconnectTask extends TaskRunnable {
    
    public final IntegrityServiceClient client;
    
    public DisconnectTask(IntegrityServiceClient client) {
        this.client = client;
    }
    
    @Override
    public final void execute() {
        synchronized (IntegrityServiceClient.getLock(client)) {
            // Only unbind once the last ongoing call has released the connection.
            if (IntegrityServiceClient.getConnectionCount(client).get() > 0) {
                int currentCount = IntegrityServiceClient.getConnectionCount(client).decrementAndGet();
                if (currentCount > 0) {
                    IntegrityServiceClient.getLogger(client).debug("Leaving the connection open for other ongoing calls.");
                    return;
                }
            }
            // Unbinding happens only when a service is stored, but finishDisconnect below runs in
            // every case that gets past the early return.
            if (IntegrityServiceClient.getService(client) != null) {
                IntegrityServiceClient.getLogger(client).debug("Unbind from service.");
                IntegrityServiceClient.getContext(client).unbindService(IntegrityServiceClient.getServiceConnection(client));
                IntegrityServiceClient.setConnected(client, false);
                IntegrityServiceClient.setService(client, null);
                IntegrityServiceClient.setServiceConnection(client, null);
            }
            IntegrityServiceClient.finishDisconnect(client);
        }
    }
}
