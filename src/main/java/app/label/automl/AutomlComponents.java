package app.label.automl;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;

import mlkit.concurrency.ComponentContainer2;

/**
 * Class that holds all the component dependencies for AutoML.
 */
public class AutomlComponents {
  /**
   * Holds only references; nothing is built here.
   */
  public final ComponentContainer2 component;
  public final zzek logger;

  public AutomlComponents(ComponentContainer2 component, zzek logger) {
    this.component = component;
    this.logger = logger;
  }
}
