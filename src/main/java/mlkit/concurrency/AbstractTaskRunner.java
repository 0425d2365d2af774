/*
 * Declares runTask, which maps an Input to a result, on top of the reference-counted runner.
 */
package mlkit.concurrency;

import com.google.mlkit.common.MlKitException;

public abstract class AbstractTaskRunner extends RefCountedTaskRunner {
    
    public abstract Object runTask(Input input)
            throws MlKitException;
    
}
