/*
 * Firebase component factory that ignores the container and returns ReferenceCleaner.create();
 * FACTORY holds one shared instance of the factory.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ReferenceCleaner;

public final class RegistryFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new RegistryFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return ReferenceCleaner.create();
    }
}
