/*
 * Firebase component factory that hands ExecutorProvider a Provider for TaskExecutorService, not
 * an instance, so the executor service is resolved only when the provider's get is called.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlcommon.ExecutorProvider;
import mlkit.concurrency.TaskExecutorService;

public final class SettingsProviderFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new SettingsProviderFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ExecutorProvider(componentContainer.getProvider(TaskExecutorService.class));
    }
}
