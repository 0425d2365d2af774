/*
 * Handles the service becoming available. It stores the interface obtained from the binder,
 * notifies the manager, clears the connecting flag and then runs the waiting tasks in list order.
 */
package app.service;

import android.os.IBinder;

import java.util.List;

public final class ServiceConnectedTask extends TaskRunnable {

    public final ServiceConnection2 connection;
    public final IBinder binder;


    public ServiceConnectedTask(ServiceConnection2 connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public final void doWork() {
        connection.manager.setService(BinderHelper.fromBinder(binder));
        connection.manager.onConnected();
        connection.manager.setConnecting(false);

        List<Runnable> tasks = connection.manager.getPendingTasks();

        for (Runnable task : tasks) {
            task.run();
        }

        // The list is cleared only after every task has run. If one task throws, the rest are
        // skipped and the list is kept, and because this task has no completion source the failure
        // is dropped.
        connection.manager.getPendingTasks().clear();
    }

}
