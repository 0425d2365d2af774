/*
 * Creates an AutoMlLabelerRunner from three container lookups: the LabelerFactory, the
 * ExecutorProvider and the zzek instance. Each create call builds a new runner, while the static
 * field holds one factory instance with no state.
 */
package app.label.automl;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ExecutorProvider;

/**
 * Component factory to create a {@link AutoMlLabelerRunner}.
 */
public final class LabelerComponentFactory implements ComponentFactory {

  public static final ComponentFactory factory = new LabelerComponentFactory();

  @Override
  public final Object create(ComponentContainer container) {
    return new AutoMlLabelerRunner(
        container.get(LabelerFactory.class),
        container.get(ExecutorProvider.class),
        container.get(zzek.class));
  }
}
