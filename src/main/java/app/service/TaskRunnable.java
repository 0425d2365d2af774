/*
 * Base for queued work units. run calls the subclass's doWork and routes any Exception to an
 * optional completion source instead of letting it escape. Subclasses built without a source
 * therefore swallow such failures.
 */
package app.service;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {

    /**
     * Null when built with the no-argument constructor; forwardException checks for this.
     */
    public final TaskCompletionSource taskSource;


    public TaskRunnable(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }


    public TaskRunnable() {
        this.taskSource = null;
    }


    /**
     * Runs the work and reports any failure to the task source, if there is one.
     */
    @Override
    public final void run() {
        try {
            doWork();
        } catch (Exception e) {
            forwardException(e);
        }
    }


    public abstract void doWork();


    public final TaskCompletionSource getTaskSource() {
        return taskSource;
    }


    public final void forwardException(Exception e) {
        if (taskSource != null) {
            // trySetException does not throw if the task is already completed, and leaves it
            // unchanged.
            taskSource.trySetException(e);
        }
    }

}
