/*
 * Keeps one registry per model name in a static map and loads models from a directory holding
 * manifest.json. loadModel builds an absolute-path LocalModel for that manifest, loads the model
 * buffer and labels through LocalModelLoader, and keeps the labels for getLabels.
 */
package app.label.automl;

import android.content.Context;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzal;
import com.google.mlkit.common.MlKitException;

import mlkit.model.ModelLoader2;
import com.google.mlkit.common.model.LocalModel;

import java.io.File;
import java.nio.MappedByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** Provides model instances for the image labeler. */
public final class ModelLoaderRegistry implements ModelLoader2 {

  public static final Map<String, ModelLoaderRegistry> instances = new HashMap<>();

  public static synchronized ModelLoaderRegistry getInstance(Context context, String modelName) {
    // The context from the first call for a name is kept; later calls with that name return the
    // same instance whatever context they pass.
    if (!instances.containsKey(modelName)) {
      instances.put(modelName, new ModelLoaderRegistry(context));
    }
    return instances.get(modelName);
  }

  public final Context context;

  public zzal labels = null;

  public ModelLoaderRegistry(Context context) {
    this.context = context;
  }

  @Override
  public final MappedByteBuffer loadModel(String modelLocation) throws MlKitException {
    File manifestFile = new File(modelLocation, "manifest.json");
    LocalModel manifest =
        new LocalModel.LocalModelBuilder()
            .setAbsoluteFilePath(manifestFile.getAbsolutePath())
            .build();
    LocalModelLoader loader = new LocalModelLoader(context, manifest);
    try {
      MappedByteBuffer buffer = loader.loadBuffer();
      // Labels are replaced only after a successful load, so a failure keeps the labels from the
      // previous model.
      labels = loader.getLabels();
      return buffer;
    } catch (MlKitException e) {
      // Any loader failure is rewrapped with code 14 and keeps the original as its cause.
      throw new MlKitException(
          "Failed to load AutoML models on device.", 14, e);
    }
  }

  /** Gets the model labels loaded with the last model. */
  public final zzal getLabels() {
    if (labels != null) {
      return labels;
    }
    // Falls back to zzal.zzg() until some load has succeeded.
    return zzal.zzg();
  }
}
