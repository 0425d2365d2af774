/*
 * Binds LabelerOptions to AutoMlLabelerRunner by returning a MultiFlavorDetectorCreator
 * registration that holds the container's provider for the runner instead of a built runner.
 */
package app.label.automl;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator;

import labeler.LabelerOptions;

public final class AutoMlLabelerRegistrar
  implements ComponentFactory
{
  public static final ComponentFactory INSTANCE = new AutoMlLabelerRegistrar();

  @Override
  public final Object create(ComponentContainer componentContainer) {
    return new MultiFlavorDetectorCreator.Registration(LabelerOptions.class, componentContainer.getProvider(AutoMlLabelerRunner.class));
  }
}
