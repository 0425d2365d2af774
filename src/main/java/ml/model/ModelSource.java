/*
 * Describes an ML model by exactly one of a cloud model name or a base model feature, plus
 * attached conditions and an optional local path. Name lookups fall back to the static
 * BASE_MODEL_NAMES map when no cloud name is set. Equality and hashing use only the cloud name and
 * the base model.
 */
package ml.model;

import android.text.TextUtils;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

import mlkit.concurrency.ModelType;
import mlkit.model.MlFeature;

import java.util.EnumMap;
import java.util.Map;

/**
 * Identifies a model either by its cloud model name or by its base model.
 */
public abstract class ModelSource {

  public final String cloudModelName;
  public final MlFeature baseModel;

  // Conditions attached to this model source.
  public final ModelType conditions;

  public String localModelPath;

  public static final Map<MlFeature, String> DEFAULT_MODEL_NAMES =
      new EnumMap<>(MlFeature.class);

  public static final Map<MlFeature, String> BASE_MODEL_NAMES = new EnumMap<>(MlFeature.class);

  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }

    // Comparing getClass means instances of two different subclasses are never equal, even with
    // the same name and base model.
    if (object == null || !object.getClass().equals(getClass())) {
      return false;
    }

    ModelSource that = (ModelSource) object;

    return Objects.equal(cloudModelName, that.cloudModelName) && Objects
        .equal(baseModel, that.baseModel);
  }

  public String getModelName() {
    return cloudModelName != null ? cloudModelName : BASE_MODEL_NAMES.get(baseModel);
  }

  @Override
  public int hashCode() {
    return Objects.hashCode(cloudModelName, baseModel);
  }

  /* Gets a unique identifier for cloud/base ml model. */
  public String getUniqueModelName() {
    if (cloudModelName != null) {
      return cloudModelName;
    }
    String baseModelName = BASE_MODEL_NAMES.get(baseModel);
    String valueOf = String.valueOf(baseModelName);
    // Example: a base model mapped to X gives COM.GOOGLE.BASE_X; with no mapping, String.valueOf
    // turns the null into the text null.
    return valueOf.length() != 0 ? "COM.GOOGLE.BASE_".concat(valueOf) : new String("COM.GOOGLE.BASE_");
  }

  public String getLocalModelPath() {
    return localModelPath;
  }

  public String getCloudModelName() {
    return cloudModelName;
  }

  public ModelType getConditions() {
    return conditions;
  }

  /**
   * @param cloudModelName name of the cloud model; empty exactly when a base model is given.
   */
  public ModelSource(String cloudModelName,
      MlFeature baseModel,
      ModelType conditions) {
    // Passes only when exactly one of the two is given; giving both or neither makes checkArgument
    // throw IllegalArgumentException.
    Preconditions.checkArgument(TextUtils.isEmpty(cloudModelName) == (baseModel != null),
        "One of cloud model name and base model cannot be empty");
    this.cloudModelName = cloudModelName;
    this.baseModel = baseModel;
    this.conditions = conditions;
  }
}
