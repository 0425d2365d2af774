/*
 * Labels images with an AutoMlImageLabeler model that initialize() creates and loads. runTask
 * casts its input to InputImage and passes it to labelImage, which decodes a bitmap, classifies it
 * and reports latency and outcome through logMetrics. initialize must succeed before labelImage,
 * which otherwise throws "not initialized". The static firstRun flag is shared by every instance:
 * it is cleared after a successful run and set again by onLastRelease. The loaded flag records
 * whether the last initialize produced a loaded model, and it picks which model the run event
 * reports.
 */
package app.label.automl;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbl;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbw;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzca;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzes;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzet;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import mlkit.concurrency.AbstractTaskRunner;
import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.Input;
import mlkit.concurrency.ModelType;
import mlkit.model.api.LabelerOptions;
import com.google.mlkit.common.model.LocalModel;
import com.google.mlkit.common.model.RemoteModel;
import mlkit.vision.image.ImageDecoder;
import mlkit.vision.image.ImageRotation;
import mlkit.vision.image.MetadataFactory;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** AutoML Image Labeler API implementation. */
public final class ImageLabeler extends AbstractTaskRunner {

  /**
   * Static, so one flag serves every ImageLabeler. Both log events report it.
   */
  public static final AtomicBoolean firstRun = new AtomicBoolean(true);
  public static final MetadataFactory metadataFactory = MetadataFactory.getInstance();
  /**
   * Written only by initialize; labelImage reads it once per call.
   */
  public final AtomicBoolean loaded = new AtomicBoolean(false);

  public final ComponentContainer2 components;
  public final LabelerOptions options;
  public final RemoteModel remoteModel;
  public final LocalModel localModel;
  public final zzek eventLogger;

  /**
   * Stays null until initialize runs; labelImage refuses to run while it is null.
   */
  public AutoMlImageLabeler model;

  public ImageLabeler(ComponentContainer2 components, LabelerOptions options) {
    this.components = components;
    this.options = options;
    eventLogger = components.get(zzek.class);
    remoteModel = options.getRemoteModel();
    localModel = options.getLocalModel();
  }

  public final synchronized List labelImage(InputImage inputImage) throws MlKitException {
    Preconditions.checkNotNull(inputImage, "Mobile vision input can not be null");
    // The snapshot is taken before timing starts, so a concurrent initialize cannot change what
    // this call reports.
    boolean loaded = this.loaded.get();
    // elapsedRealtime is monotonic, so changes to the wall clock cannot distort the latency.
    long startTime = SystemClock.elapsedRealtime();
    if (model == null) {
      // This failure is logged with UNKNOWN_ERROR before the exception is thrown.
      logMetrics(zzbw.UNKNOWN_ERROR, startTime, loaded, inputImage);
      throw new MlKitException("Image Labeler not initialized.", 13);
    }

    Bitmap bitmap = ImageDecoder.getInstance().decode(inputImage);
    if (bitmap == null) {
      throw new MlKitException("No image data found.", 3);
    }

    List labels = null;
    try {
      // assume zero rotation degrees
      VisionImageMetadataParcel metadata =
          new VisionImageMetadataParcel(
              bitmap.getWidth(),
              bitmap.getHeight(),
              0,
              SystemClock.elapsedRealtime(),
              ImageRotation.fromDegrees(0));

      labels = model.classify(bitmap, metadata);
    } catch (RemoteException e) {
      // The failure is logged first, then wrapped with code 13 and the RemoteException kept as its
      // cause.
      logMetrics(zzbw.UNKNOWN_ERROR, startTime, loaded, inputImage);
      throw new MlKitException(
          "Cannot run on device automl image labeler.", 13, e);
    }

    logMetrics(zzbw.NO_ERROR, startTime, loaded, inputImage);
    // Cleared only after a success, so a failed first call leaves the next call still reported as
    // the first run.
    firstRun.set(false);
    return labels;
  }

  /**
   * The latency is computed once and captured by the lambda, so both events carry the same value;
   * for example, start 1000 and now 1042 gives 42 ms.
   */
  public final void logMetrics(zzbw error, long startTime, boolean loaded, InputImage inputImage) {
    final long latencyMs = SystemClock.elapsedRealtime() - startTime;
    // send an event regarding this invocation
    zzek.zzc runInfoProvider =
        () -> {
          // This runs when the logger invokes the provider, so firstRun is read at that moment
          // rather than when logMetrics was called.
          zzbl.zzk.zza runInfo =
              zzbl.zzk.zza()
                  .zza(
                      zzbl.zzaf.zza()
                          .zza(latencyMs)
                          .zza(error)
                          .zza(firstRun.get())
                          .zzb(true)
                          .zzc(true))
                  .zza(
                      zzet.zza(
                          metadataFactory.getWidth(inputImage),
                          metadataFactory.getHeight(inputImage)));
          // Report the remote model only when it was loaded, else fall back to the local one.
          if (loaded && remoteModel != null) {
            runInfo.zza(zzes.zza(ModelType.AUTOML, remoteModel));
          } else if (localModel != null) {
            runInfo.zza(
                zzes.zza(ModelType.AUTOML, LocalModelLoader.buildOptions(localModel)));
          }
          return zzbl.zzad.zzb().zza(runInfo);
        };
    eventLogger.zza(runInfoProvider, zzca.AUTOML_IMAGE_LABELING_RUN);

    // The aggregated payload holds the error, firstRun and image size; the latency goes to the
    // logger as a separate argument.
    zzbl.zza.zza_2 loggingPayload =
        (zzbl.zza.zza_2)
            zzbl.zza.zza_2.zza()
                .zza(error)
                .zza(firstRun.get())
                .zza(
                    zzet.zza(
                        metadataFactory.getWidth(inputImage),
                        metadataFactory.getHeight(inputImage)))
                .zzh();
    // The last lambda wraps the event count, payload and stats handed to it by the logger into one
    // zzbl.zzad event.
    eventLogger.zza(
        loggingPayload,
        latencyMs,
        zzca.AGGREGATED_AUTO_ML_IMAGE_LABELING_INFERENCE,
        (payload, eventCount, stats) ->
            zzbl.zzad.zzb()
                .zza(zzbl.zza.zza().zza(eventCount).zza(payload).zza(stats)));
  }

  @Override
  public final synchronized void initialize() throws MlKitException {
    // The model is created once; later calls reuse it and only reload its interpreter.
    if (model == null) {
      model = new AutoMlImageLabeler(components, options);
    }
    try {
      model.loadInterpreter();
      // Records what the model reports after loading, which may still be false without an
      // exception.
      loaded.set(model.isLoaded());
    } catch (RemoteException e) {
      // Load failures are wrapped with code 14, unlike the code 13 used for run failures.
      throw new MlKitException(
          "Cannot load the AutoML image label model.", 14, e);
    }
  }

  @Override
  public final void onLastRelease() {
    if (model != null) {
      // Only the interpreter is closed; the model object is kept, so a later initialize reloads
      // that same model.
      model.closeInterpreter();
    }

    // Resetting the shared flag makes the next run after release count as a first run again.
    firstRun.set(true);
  }

  @Override
  public final Object runTask(Input input) throws MlKitException {
    // An input that is not an InputImage fails here with ClassCastException.
    return labelImage((InputImage) input);
  }
}
