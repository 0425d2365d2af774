/*
 * Holds one shared ExecutorProvider instance for the component to use.
 */
package assetpack;

public abstract class ExecutorModule {
    public static final ExecutorProvider executorProvider = new ExecutorProvider();

    public static ExecutorProvider getExecutorProvider() {
        return ExecutorModule.executorProvider;
    }
}
