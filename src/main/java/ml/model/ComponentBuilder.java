package ml.model;

import com.google.firebase.inject.Provider;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** Collects component providers keyed by their component class. */
public class ComponentBuilder {
  public final Map<Class<?>, Provider<?>> providers = new HashMap<>();

  public ComponentBuilder(Set<ProviderEntry<?>> entries) {
    // If two entries share a component class, the one iterated later replaces the earlier
    // provider.
    for( ProviderEntry<?> entry : entries )
      providers.put(entry.getComponentClass(), entry.getProvider());
  }

  /**
   * Holds onto a pair of component class and a provider of that component class. Both items in this
   * pair are given in the constructor.
   */
  public static class ProviderEntry<T> {
    public final Class<T> componentClass;
    public final Provider<T> provider;

    public ProviderEntry(Class<T> componentClass, Provider<T> provider) {
      this.componentClass = componentClass;
      this.provider = provider;
    }

    public final Class<T> getComponentClass() {
      return componentClass;
    }

    public final Provider<T> getProvider() {
      return provider;
    }
  }
}
