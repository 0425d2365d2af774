/*
 * Moves AutoML model files from the old layout, <key>/<name>/<version>/, into the new directory
 * the callback creates for each model name, under a subdirectory "0". For each version directory,
 * it creates the target, moves model.tflite, labels.txt and manifest.json, and deletes the old
 * directory only once all three are gone from it. Then it asks the callback to migrate the files.
 * On success it hashes the model and stores the hash in ModelDownloadStore; otherwise it deletes
 * the new directory. Directories named "temp" are deleted, and every directory visited ends with
 * deleteEmptyDirectory.
 */
package app.label.automl;

import android.content.Context;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.mlkit.common.MlKitException;

import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.ModelDownloadStore;
import mlkit.concurrency.ModelType;
import mlkit.model.ModelFileManager;
import mlkit.model.ModelStateListener;
import com.google.mlkit.common.model.RemoteModel;
import mlkit.util.FileHasher;

import java.io.File;

/**
 * A ModelFileManager that migrates AutoML model files from the old structure to the new structure.
 */
public class ModelMigrator extends ModelFileManager {

  public static final GmsLogger logger = new GmsLogger("AutoMLMigrator", "");

  public ModelMigrator(Context context, ModelStateListener modelStateListener) {
    super(context, modelStateListener);
  }

  @Override
  public void cleanFile(File file) {
    // Plain files are skipped entirely, without the empty-directory cleanup below.
    if (!file.isDirectory()) {
      return;
    }

    // A directory that is neither a valid model key nor "temp" only gets the empty-directory
    // cleanup.
    if (isValidModelKey(file.getName())) {
      File[] subFiles = file.listFiles();
      for (File subFile : subFiles) {
        // Find valid model version under the path.
        // Sub-file structure: <name>/<version>/xxx.
        int version = this.callback.getVersion(subFile);
        // -1 means the callback found no valid version, and that subdirectory is skipped.
        if (version != -1) {
          // Check if the asset directory is valid.
          String assetPath = subFile.getAbsolutePath() + "/" + version;
          File assetDir = new File(assetPath);
          if (!assetDir.isDirectory()) {
            continue;
          }

          String modelName = subFile.getName();
          File modelDir;
          try {
            modelDir = this.callback.createModelDir(modelName, ModelType.AUTOML);
          } catch (MlKitException e) {
            // A failure skips only this model, and the loop goes on to the next subdirectory.
            logger.e(
                "AutoMLMigrator",
                "Error creating model directory for " + modelName,
                e);
            continue;
          }
          modelDir = new File(modelDir, "0");
          // An existing "0" directory is reused; the model is skipped only when the directory is
          // absent and mkdir fails.
          if (!modelDir.exists() && !modelDir.mkdir()) {
            logger.e(
                "AutoMLMigrator",
                "Error creating model directory for " + modelName);
            continue;
          }

          File modelFile = new File(modelDir, "model.tflite");
          moveModelFile(new File(assetDir, "model.tflite"), modelFile);
          moveModelFile(
              new File(assetDir, "labels.txt"),
              new File(modelDir, "labels.txt"));
          moveModelFile(
              new File(assetDir, "manifest.json"),
              new File(modelDir, "manifest.json"));
          // A file whose move failed is still in assetDir; the old directory is then kept, so that
          // file is not lost and the next migration moves it.
          if (new File(assetDir, "model.tflite").exists() || new File(assetDir, "labels.txt").exists()
              || new File(assetDir, "manifest.json").exists()) {
            continue;
          }
          // Runs only after all three files have left assetDir.
          this.callback.deleteModelDirectory(subFile);
          boolean migrated;
          try {
            migrated = this.callback.migrateModelFiles(modelName, ModelType.AUTOML);
          } catch (MlKitException e) {
            logger.e(
                "AutoMLMigrator",
                "Error migrating model files for " + modelName);
            // The new directory is removed when migration throws, just as it is when migration
            // returns false.
            this.callback.deleteModelDirectory(modelDir);
            continue;
          }
          if (migrated) {
            // The hash covers the migrated model.tflite; a null hash leaves the files in place
            // with no hash stored.
            String hash = FileHasher.computeHash(modelFile);
            if (hash == null) {
              continue;
            }
            logger.d("AutoMLMigrator", "Calculated hash value is: " + hash);
            ModelDownloadStore modelDownloadStore =
                ComponentContainer2.getInstance().get(ModelDownloadStore.class);

            // The hash is keyed by a RemoteModel built from the directory name.
            modelDownloadStore.setModelHash(
                new RemoteModel.RemoteModelBuilder(modelName).build(), hash);
          } else {
            this.callback.deleteModelDirectory(modelDir);
          }
        }
      }
    } else if (file.getName().equals("temp")) {
      this.callback.deleteModelDirectory(file);
    }
    // Reached for every directory, including model keys after their loop and "temp" after its
    // deletion.
    deleteEmptyDirectory(file);
  }

  @Override
  public String getModelName() {
    return "com.google.firebase.ml.automl.models";
  }
}
