package app.label.automl;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import mlkit.model.ModelStateListener;

/** A component factory for {@link ModelMigrator}. */
public final class MigratorFactory implements ComponentFactory {

  /**
   * One shared stateless instance, used for component registration.
   */
  public static final ComponentFactory factory = new MigratorFactory();

  @Override
  public final Object create(ComponentContainer container) {
    ModelMigrator modelMigrator =
        new ModelMigrator(
            container.get(Context.class), container.get(ModelStateListener.class));
    // Remove model files from previous directory structure during initialization.
    modelMigrator.clearAllAsync();
    return modelMigrator;
  }
}
