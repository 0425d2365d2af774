/*
 * Records a second completion source on the connection manager, counts one more user of the
 * connection and then queues the next step. All of this happens under the manager's lock, the same
 * lock UnbindTask takes, so counting and unbinding never interleave. Exceptions thrown here go to
 * the first completion source through the base class.
 */
package app.service;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ConnectTask extends TaskRunnable {

    public final ConnectionManager manager;

    public final TaskRunnable next;

    public final TaskCompletionSource taskSource2;


    public ConnectTask(ConnectionManager manager,
                       TaskCompletionSource taskSource,
                       TaskCompletionSource taskSource2,
                       TaskRunnable next) {
        super(taskSource);
        this.manager = manager;
        this.taskSource2 = taskSource2;
        this.next = next;
    }


    @Override
    public final void doWork() {
        synchronized (manager.getLock()) {
            manager.setTaskSource(taskSource2);

            // getAndIncrement returns the old count, so the log appears only when the connection
            // was already in use: 0 becomes 1 silently, while 1 becomes 2 and logs.
            if (manager.getConnectionCount().getAndIncrement() > 0) {
                manager.getLogger().log("Already connected to the service.");
            }

            manager.enqueueTask(next);
        }
    }

}
