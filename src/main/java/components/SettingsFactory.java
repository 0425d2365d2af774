/*
 * Firebase component factory that returns a new TaskExecutorService on each create call and needs
 * no dependencies from the container.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.TaskExecutorService;

public final class SettingsFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new SettingsFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new TaskExecutorService();
    }
}
