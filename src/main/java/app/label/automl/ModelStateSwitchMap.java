/*
 * Holds a lookup from each BaseLabeler.Source ordinal to a case number from 1 to 3, filled once at
 * class load; an unlisted ordinal stays 0, and a constant that no longer exists is skipped through
 * the caught NoSuchFieldError.
 */
package app.label.automl;

import mlkit.model.BaseLabeler;

// Maps model source constants to switch indices.
public abstract class ModelStateSwitchMap
{
  public static final int[] $SwitchMap$mlkit$model$BaseLabeler$Source;

  static {
    int[] arrayOfInt = new int[BaseLabeler.Source.values().length];
    try {
      arrayOfInt[BaseLabeler.Source.REMOTE_MODEL_LOADED.ordinal()] = 1;
    }
    catch (NoSuchFieldError noSuchFieldError) {}

    try {
      arrayOfInt[BaseLabeler.Source.LOCAL_MODEL_LOADED.ordinal()] = 2;
    }
    catch (NoSuchFieldError noSuchFieldError) {}

    try {
      arrayOfInt[BaseLabeler.Source.NO_MODEL_LOADED.ordinal()] = 3;
    }
    catch (NoSuchFieldError noSuchFieldError) {}

    $SwitchMap$mlkit$model$BaseLabeler$Source = arrayOfInt;
  }
}
