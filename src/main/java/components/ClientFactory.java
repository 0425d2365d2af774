/*
 * Firebase component factory that resolves the ComponentContainer2 component from the container
 * and wraps it in a new ModelStateListener. Each create call builds a fresh listener, and FACTORY
 * exposes one shared factory instance.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ComponentContainer2;
import mlkit.model.ModelStateListener;

public final class ClientFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new ClientFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ModelStateListener(componentContainer.get(ComponentContainer2.class));
    }
}
