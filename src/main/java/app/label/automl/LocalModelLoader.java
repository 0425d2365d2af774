/*
 * Loads a local AutoML labeling model from a JSON manifest read from an absolute file path or an
 * app asset. loadBuffer is the entry point: loadModelBuffer parses the manifest through
 * loadManifest and memory-maps the model file, then loadLabels reads the labels file. The manifest
 * must declare modelType IMAGE_LABELING, and the modelFile and labelsFile it names are resolved
 * against the manifest's own directory. Parsing happens once per instance, guarded by the loaded
 * flag, while getLabels loads the labels only when none are held yet.
 */
package app.label.automl;

import android.content.Context;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzal;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzc;
import com.google.mlkit.common.MlKitException;

import mlkit.model.ModelLoader;
import com.google.mlkit.common.model.LocalModel;
import mlkit.model.options.ModelOptions;

import java.io.File;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** The AutoML Image Labeling implementation to load the model. */
public final class LocalModelLoader extends ModelLoader {

  public static final GmsLogger logger = new GmsLogger("AutoMLILLocalLoader", "");

  public final Context context;
  /**
   * Passed to every ModelFileUtils call, which uses it to choose between reading a file and
   * reading an asset.
   */
  public final boolean usesFilePath;
  public final LocalModel manifest;
  /**
   * Set only after the manifest is fully parsed, so a failed parse leaves it false and the next
   * call parses again.
   */
  public boolean loaded = false;

  public String modelPath;
  public String labelsPath;
  public List<String> labels;

  /** Builds model options for the input model manifest. */
  public static ModelOptions buildOptions(LocalModel manifest) {
    ModelOptions.ModelOptionsBuilder builder = new ModelOptions.ModelOptionsBuilder();
    // An absolute path wins over an asset path when both are set.
    if (manifest.getAbsoluteFilePath() != null) {
      return builder.setAbsoluteFilePath(manifest.getAbsoluteFilePath()).build();
    }
    return builder.setAssetFilePath(manifest.getAssetFilePath()).build();
  }

  public LocalModelLoader(Context context, LocalModel manifest) {
    super(context, buildOptions(manifest));
    this.context = context;
    this.manifest = manifest;
    this.usesFilePath = manifest.getAbsoluteFilePath() != null;
  }

  public final zzal getLabels() throws MlKitException {
    if (labels == null) {
      // Labels load lazily here, only while none are held; loadBuffer reloads them
      // unconditionally.
      this.loadLabels();
    }
    return zzal.zza(labels);
  }

  public final void loadLabels() throws MlKitException {
    this.loadManifest();
    // If readLines throws, labels stays this empty, non-null list, so a later getLabels returns no
    // labels without retrying.
    labels = new ArrayList<>();
    try {
      labels = ModelFileUtils.readLines(context, labelsPath, usesFilePath);
    } catch (IOException e) {
      throw new MlKitException("Failed to load the labels file.", 13, e);
    }
  }

  public final void loadManifest() throws MlKitException {
    if (loaded) {
      return;
    }
    String manifestPath =
        usesFilePath ? manifest.getAbsoluteFilePath() : manifest.getAssetFilePath();
    logger.d("AutoMLILLocalLoader", "Manifest file path: " + manifestPath);
    if (!ModelFileUtils.fileExists(context, manifestPath, usesFilePath)) {
      throw new MlKitException("Manifest file does not exist.", 5);
    }

    try {
      byte[] bytes = ModelFileUtils.readBytes(context, manifestPath, usesFilePath);
      String jsonString = new String(bytes, "UTF-8");
      logger.d("AutoMLILLocalLoader", "Json string from the manifest file: " + jsonString);
      // Relative names resolve against this directory; for example, "/m/x/manifest.json" with
      // modelFile "model.tflite" gives "/m/x/model.tflite". A bare name has a null parent, and
      // File then uses the child name alone.
      String dirPath = new File(manifestPath).getParent();
      JSONObject jsonObject = new JSONObject(jsonString);
      // A missing key makes getString throw JSONException, which the catch below wraps.
      String modelType = jsonObject.getString("modelType");
      if (!modelType.equals("IMAGE_LABELING")) {
        // IllegalStateException is not caught by the catch below, so a wrong type escapes as an
        // unchecked exception rather than an MlKitException.
        throw new IllegalStateException(
            zzc.zza("Model type should be: %s.", "IMAGE_LABELING"));
      }
      modelPath = new File(dirPath, jsonObject.getString("modelFile")).toString();
      logger.d("AutoMLILLocalLoader", "TFLite model file path: " + modelPath);
      labelsPath = new File(dirPath, jsonObject.getString("labelsFile")).toString();
      logger.d("AutoMLILLocalLoader", "Labels file path: " + labelsPath);
    } catch (JSONException | IOException e) {
      throw new MlKitException("Error parsing the manifest file.", 13, e);
    }

    loaded = true;
  }

  @Override
  public final MappedByteBuffer loadBuffer() throws MlKitException {
    // The model is mapped before the labels are read; both steps call loadManifest, but the
    // manifest is parsed only once.
    MappedByteBuffer modelBuffer = loadModelBuffer();
    loadLabels();
    return modelBuffer;
  }

  public final MappedByteBuffer loadModelBuffer() throws MlKitException {
    try {
      loadManifest();
      return ModelFileUtils.loadMappedFile(context, modelPath, usesFilePath);
    } catch (IOException e) {
      throw new MlKitException("Loading AutoML model failed", 13, e);
    }
  }
}
