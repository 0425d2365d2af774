/*
 * Firebase component factory that builds a ConfigHolder from two components resolved from the
 * container, the ReferenceCleaner and the zzds component. Both must be registered, because the
 * container's get call resolves each one before the constructor runs.
 */
package components;

import com.google.android.gms.internal.mlkit_common.zzds;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ConfigHolder;
import mlkit.concurrency.ReferenceCleaner;

public final class CompositeFactory implements ComponentFactory {
    public static final ComponentFactory FACTORY = new CompositeFactory();

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        return new ConfigHolder(
                componentContainer.get(ReferenceCleaner.class),
                componentContainer.get(zzds.class));
    }
}
