/*
 * Firebase component factory that builds a ComponentBuilder from the set of every
 * ComponentBuilder.ProviderEntry registered in the container; FACTORY holds one shared instance
 * for component registration.
 */
package components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import ml.model.ComponentBuilder;

public final class AggregatorFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new AggregatorFactory();

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return new ComponentBuilder(componentContainer.setOf(ComponentBuilder.ProviderEntry.class));
    }
}
