/*
 * Creates one new ImageLabeler for each options object passed to create. Every labeler shares the
 * ComponentContainer2 given at construction, and the argument must be a LabelerOptions or the cast
 * throws ClassCastException.
 */
package app.label.automl;

import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.InstanceCache;
import mlkit.model.api.LabelerOptions;

/** A factory that returns instances of {@link ImageLabeler}. */
public class LabelerFactory extends InstanceCache {

  public final ComponentContainer2 components;

  public LabelerFactory(ComponentContainer2 components) {
    this.components = components;
  }

  @Override
  public Object create(Object options) {
    LabelerOptions labelerOptions = (LabelerOptions) options;
    return new ImageLabeler(components, labelerOptions);
  }
}
