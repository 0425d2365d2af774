/*
 * Builds a LabelerFactory around the ComponentContainer2 fetched from the container, so every
 * ImageLabeler that factory creates uses that same container.
 */
package app.label.automl;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ComponentContainer2;

/** Component factory to create a {@link LabelerFactory}. */
public final class LabelerProviderFactory implements ComponentFactory {

  public static final ComponentFactory factory = new LabelerProviderFactory();

  @Override
  public final Object create(ComponentContainer container) {
    return new LabelerFactory(container.get(ComponentContainer2.class));
  }
}
