/*
 * Builds an AutomlComponents that holds the ComponentContainer2 and zzek instances fetched from
 * the given container. The static factory field holds one shared instance, which keeps no state of
 * its own.
 */
package app.label.automl;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.concurrency.ComponentContainer2;

public final class ComponentsFactory implements ComponentFactory {
  public static final ComponentFactory factory = new ComponentsFactory();

  @Override
  public final Object create(ComponentContainer container) {
    return new AutomlComponents(
        container.get(ComponentContainer2.class), container.get(zzek.class));
  }
}
