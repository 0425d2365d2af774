/*
 * Picks an executor: a non-null argument is used as is, and null falls back to whatever the
 * injected Provider returns.
 */
package mlkit.concurrency;

import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    
    public final Provider executorProvider;
    
    public  ExecutorProvider(Provider executorProvider){
        this.executorProvider=executorProvider;
    }
    
  public  Executor getExecutor(Executor executor) {
        return executor != null ? executor : (Executor)this.executorProvider.get();
    }
}
