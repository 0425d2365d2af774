/*
 * Runs once the service binds. It converts the raw binder with the client's BinderConverter,
 * stores and announces the service, then runs each queued task in order.
 */
package integrity;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceConnectedTask extends TaskRunnable {
    
    public final ServiceConnectionImpl connection;
    public final IBinder binder;
    
    public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }
    
    @Override
    public final void execute() {
        IntegrityServiceClient.setService(connection.owner, (IInterface) IntegrityServiceClient.getBinderConverter(connection.owner).convert(binder));
        IntegrityServiceClient.notifyServiceConnected(connection.owner);
        IntegrityServiceClient.setConnected(connection.owner, false);
        for (Runnable pendingTask : IntegrityServiceClient.getPendingTasks(connection.owner)) {
            pendingTask.run();
        }
        // Clearing after the loop avoids changing the list mid-iteration. If a task throws, this
        // task has no completion source, so the exception is dropped and the queue stays
        // uncleared.
        IntegrityServiceClient.getPendingTasks(connection.owner).clear();
    }
}
