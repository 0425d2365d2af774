/*
 * Runs work on one lazily started HandlerThread. getInstance builds that thread and its handler
 * once under LOCK, MainThreadExecutor posts each command to that handler, and callAsync wraps a
 * Callable so that its outcome completes a Task.
 */
package mlkit.concurrency;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.android.gms.internal.mlkit_common.zzb;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.common.MlKitException;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * A handler running tasks on a shared "MLHandler" background thread.
 */
public class MainHandler {
  
    public enum MainThreadExecutor implements Executor {
      INSTANCE;
      @Override
      public final void execute(Runnable command) {
   
        // Each command goes through getInstance, so the first post also starts the background
        // thread.
        getHandler(MainHandler.getInstance()).post(command);
      }
    }

    public static final Object LOCK = new Object();
    public static MainHandler instance;
    public  Handler handler;

    public MainHandler(Looper looper) {
     
        handler = new zzb(looper);

    }

    
    public static MainHandler getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                HandlerThread handlerThread = new HandlerThread("MLHandler", 9);
                // start must come first, because getLooper waits for the started thread to prepare
                // its looper and returns null for a thread that is not alive.
                handlerThread.start();
                Looper looper = handlerThread.getLooper();
                instance = new MainHandler(looper);
                return instance;
            } else {
                return instance;
            }
        }
    }
    /**
     * Runs the callable on the handler thread and returns a task holding its result.
     */
    
    public  Task callAsync(final Callable callable) {
        final TaskCompletionSource completionSource = new TaskCompletionSource();
  post(() -> {
    Object result;
        // An MlKitException from the callable fails the task unchanged, and any other exception is
        // wrapped as an internal error with code 13.
        try {
          result = callable.call();
        } catch (MlKitException e) {
          completionSource.setException(e);
          return;
        } catch (Exception e) {
          completionSource.setException(
              new MlKitException(
                  "Internal error has occurred when executing ML Kit tasks",
                 13,
                  e));
          return;
        }
        // The early returns in both catch blocks keep setResult from running after setException.
        completionSource.setResult(result);
      });
  // The Task is returned at once and completes later on the background thread.
  return completionSource.getTask();
}
    public static Executor mainExecutor() {
        return MainHandler.MainThreadExecutor.INSTANCE;
    }

    public static Handler getHandler(MainHandler mainHandler) {
        return mainHandler.handler;
    }

    public void post(Runnable r){
        // post goes through the singleton executor rather than this instance's handler field, so
        // it targets the shared thread whichever instance it is called on.
        mainExecutor().execute(r);
    }
}
