/*
 * Task that registers one more call on the client's shared connection. Under the client lock it
 * records the completion source, counts one more user and queues the follow-up task.
 */
package integrity;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectTask extends TaskRunnable {
    
    public final IntegrityServiceClient client;
    public final TaskCompletionSource taskSource;
    public final TaskRunnable preTask;
    
    /**
     * taskCompletionSource receives exceptions thrown by execute, while taskSource is stored on
     * the client.
     */
    public ConnectTask(IntegrityServiceClient client, TaskCompletionSource taskCompletionSource, TaskCompletionSource taskSource, TaskRunnable preTask) {
        super(taskCompletionSource);
        this.client = client;
        this.taskSource = taskSource;
        this.preTask = preTask;
    }
    
    @Override
    public final void execute() {
        synchronized (IntegrityServiceClient.getLock(client)) {
            IntegrityServiceClient.setConnectTaskSource(client, taskSource);
            // getAndIncrement returns the old count: 0 becomes 1 silently, while 1 becomes 2 and
            // logs. DisconnectTask decrements the same counter.
            if (IntegrityServiceClient.getConnectionCount(client).getAndIncrement() > 0) {
                IntegrityServiceClient.getLogger(client).debug("Already connected to the service.");
            }
            IntegrityServiceClient.enqueueTask(client, preTask);
        }
    }
}
