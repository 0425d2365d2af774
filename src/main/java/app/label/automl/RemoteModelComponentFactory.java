package app.label.automl;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import com.google.mlkit.common.model.RemoteModel;
import mlkit.model.options.ComponentBuilder;

/**
 * Component factory to create entry in the component container
 * Automatically injects RemoteModel.class given AutomlComponents
 */
public final class RemoteModelComponentFactory implements ComponentFactory {

  /**
   * One shared stateless instance, used for component registration.
   */
  public static final ComponentFactory factory = new RemoteModelComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    // Only the provider is passed, so AutomlComponents is resolved when the entry is used, not
    // when it is created.
    return new ComponentBuilder.ProviderEntry(
        RemoteModel.class, container.getProvider(AutomlComponents.class));
  }
}
