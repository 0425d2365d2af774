/*
 * Base for client tasks: run calls execute and passes any Exception to an optional
 * TaskCompletionSource.
 */
package integrity;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class TaskRunnable implements Runnable {
    
    @Nullable
    private final TaskCompletionSource taskCompletionSource;
    
    public TaskRunnable() {
        this.taskCompletionSource = null;
    }
    
    public TaskRunnable(TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }
    
    public abstract void execute();
    
    @Nullable
    public final TaskCompletionSource getTaskCompletionSource() {
        return taskCompletionSource;
    }
    
    @Override
    public final void run() {
        try {
            execute();
        } catch(Exception exception) {
            reportException(exception);
        }
    }
    
    /**
     * Subclasses may override this. With no source the exception is dropped, and trySetException
     * leaves an already completed task unchanged.
     */
    public void reportException(Exception exception) {
        if(taskCompletionSource != null) {
            taskCompletionSource.trySetException(exception);
        }
    }
}
