/*
 * Runs an image-classification TensorFlow Lite model taken from either a remote model name or a
 * local asset or file path, and turns its byte outputs into labels with confidences, highest
 * first. The constructor picks the model source and wraps the matching loaders in a
 * RemoteOrLocalLabeler, together with a callback that records each load's error codes and timing.
 * loadInterpreter asks that wrapper for the model bytes, builds the interpreter inside the load
 * callback and then reads the labels. classify loads on demand, scales the bitmap to the input
 * tensor, packs RGB bytes, runs the model and keeps scores at or above the options' threshold. The
 * interpreter and labels fields carry state between these calls, and closeInterpreter clears the
 * interpreter so the next call loads again.
 */
package app.label.automl;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzbl;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbw;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzca;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzes;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.internal.VisionImageMetadataParcel;

import label.ImageLabel;
import labeler.LabelerOptions;
import com.google.mlkit.common.model.LocalModel;
import com.google.mlkit.common.model.RemoteModel;
import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.ModelType;
import mlkit.model.RemoteModelLoader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.tensorflow.lite.TensorFlowLite;
import org.tensorflow.lite.Interpreter;

public final class AutoMlImageLabeler
{
  /**
   * Computed once at class load and included in every load record built by the constructor's
   * callback.
   */
  public static final String tfliteVersion = TensorFlowLite.for_();

  /**
   * Milliseconds from the start of loadInterpreter until the interpreter was built; it stays 0
   * until a load callback runs, and the load-event callback copies it into each record.
   */
  public final AtomicLong loadTimeMs = new AtomicLong(0L);

  /**
   * Null until loadInterpreter succeeds and again after closeInterpreter; classify loads on demand
   * when it finds null.
   */
  public TfLiteInterpreterWrapper interpreter;

  /**
   * Indexed by output position and refilled after each load; classify maps output column j to
   * labels.get(j).
   */
  public List<String> labels;

  public final LabelerOptions options;
  public final RemoteOrLocalLabeler labelerWrapper;
  public final LocalModelLoader localModelLoader;
  public final zzek eventLogger;
  /**
   * The constructor sets exactly one of remoteModel and localModel, and the load callback reports
   * whichever is non-null.
   */
  public RemoteModel remoteModel;
  public LocalModel localModel;

  public AutoMlImageLabeler(ComponentContainer2 componentContainer, LabelerOptions labelerOptions)
    throws MlKitException
  {
    this.interpreter = null;
    this.labels = null;
    this.options = labelerOptions;
    this.remoteModel = null;
    this.localModel = null;

    RemoteModelLoader remoteModelLoader = null;

    ModelLoaderRegistry modelLoaderRegistry = null;

    // A remote model source takes priority; the local model paths are consulted only when no
    // remote source is set.
    if (labelerOptions.getRemoteModelSource() != null) {
      this.remoteModel = (new RemoteModel.RemoteModelBuilder(labelerOptions.getRemoteModelSource().getModelName())).build();
      if (this.remoteModel == null) {
        throw new MlKitException("Please make sure that the remoteModel has been downloaded before using it", 3);
      }

      // In the remote path localModelLoader stays null while the registry and remote loader are
      // both set, which satisfies RemoteOrLocalLabeler's both-or-neither check.
      this.localModelLoader = null;
      modelLoaderRegistry = ModelLoaderRegistry.getInstance(componentContainer.getContext(), this.remoteModel
          .getModelName());
      remoteModelLoader = RemoteModelLoader.create(componentContainer, this.remoteModel, new TfliteCompatChecker(), modelLoaderRegistry, new RemoteModelUpdater(componentContainer, this.remoteModel
            .getModelName()));
    }
    else if (labelerOptions.getLocalModel().getAssetFilePath() != null || labelerOptions
      .getLocalModel().getAbsoluteFilePath() != null) {

      // When both an asset path and an absolute path are set, the asset path wins.
      if (labelerOptions.getLocalModel().getAssetFilePath() != null) {
        this.localModel = (new LocalModel.LocalModelBuilder()).setAssetFilePath(labelerOptions.getLocalModel().getAssetFilePath()).build();
      } else {
        this.localModel = (new LocalModel.LocalModelBuilder()).setAbsoluteFilePath(labelerOptions.getLocalModel().getAbsoluteFilePath()).build();
      }

      this.localModelLoader = new LocalModelLoader(componentContainer.getContext(), this.localModel);
    } else {
      // With neither a remote source nor a local path, construction fails with code 3.
      throw new MlKitException("Please make sure that there is a remoteModel or localModel to be used", 3);
    }

    // The callback receives the load's list of integer error codes and turns them into one load
    // record; it reads loadTimeMs, remoteModel, localModel and eventLogger from this instance at
    // the moment it is invoked.
    this.labelerWrapper = new RemoteOrLocalLabeler(remoteModelLoader, modelLoaderRegistry, this.localModelLoader, errorCodes -> {
            // An empty list means success, so a single 0 is added and the record carries one
            // NO_ERROR entry.
            if (errorCodes.isEmpty()) {
              errorCodes.add(Integer.valueOf(0));
            }
            zzbl.zzl.zza zzaBuilder = zzbl.zzl.zza().zza(AutoMlImageLabeler.this.loadTimeMs.get());

            for (Object errorCode : errorCodes) {
              // Each code from 0 to 25 maps to its own status and anything else, such as 26 or -1,
              // becomes UNKNOWN_ERROR; entries are appended in list order, so duplicate codes give
              // repeated entries.
              zzbw sErrorCode; switch ((Integer) errorCode) {
                case 0:
                  sErrorCode = zzbw.NO_ERROR;
                  break;
                case 1:
                  sErrorCode = zzbw.INCOMPATIBLE_INPUT;
                  break;
                case 2:
                  sErrorCode = zzbw.INCOMPATIBLE_OUTPUT;
                  break;
                case 3:
                  sErrorCode = zzbw.INCOMPATIBLE_TFLITE_VERSION;
                  break;
                case 4:
                  sErrorCode = zzbw.MISSING_OP;
                  break;
                case 5:
                  sErrorCode = zzbw.DATA_TYPE_ERROR;
                  break;
                case 6:
                  sErrorCode = zzbw.TFLITE_INTERNAL_ERROR;
                  break;
                case 7:
                  sErrorCode = zzbw.TFLITE_UNKNOWN_ERROR;
                  break;
                case 8:
                  sErrorCode = zzbw.TIME_OUT_FETCHING_MODEL_METADATA;
                  break;
                case 9:
                  sErrorCode = zzbw.MODEL_NOT_DOWNLOADED;
                  break;
                case 10:
                  sErrorCode = zzbw.URI_EXPIRED;
                  break;
                case 11:
                  sErrorCode = zzbw.NO_NETWORK_CONNECTION;
                  break;
                case 12:
                  sErrorCode = zzbw.METERED_NETWORK;
                  break;
                case 13:
                  sErrorCode = zzbw.DOWNLOAD_FAILED;
                  break;
                case 14:
                  sErrorCode = zzbw.MODEL_INFO_DOWNLOAD_UNSUCCESSFUL_HTTP_STATUS;
                  break;
                case 15:
                  sErrorCode = zzbw.MODEL_INFO_DOWNLOAD_NO_HASH;
                  break;
                case 16:
                  sErrorCode = zzbw.MODEL_INFO_DOWNLOAD_CONNECTION_FAILED;
                  break;
                case 17:
                  sErrorCode = zzbw.NO_VALID_MODEL;
                  break;
                case 18:
                  sErrorCode = zzbw.LOCAL_MODEL_INVALID;
                  break;
                case 19:
                  sErrorCode = zzbw.REMOTE_MODEL_INVALID;
                  break;
                case 20:
                  sErrorCode = zzbw.REMOTE_MODEL_LOADER_ERROR;
                  break;
                case 21:
                  sErrorCode = zzbw.REMOTE_MODEL_LOADER_LOADS_NO_MODEL;
                  break;
                case 22:
                  sErrorCode = zzbw.SMART_REPLY_LANG_ID_DETECTAION_FAILURE;
                  break;
                case 23:
                  sErrorCode = zzbw.MODEL_NOT_REGISTERED;
                  break;
                case 24:
                  sErrorCode = zzbw.MODEL_TYPE_MISUSE;
                  break;
                case 25:
                  sErrorCode = zzbw.MODEL_HASH_MISMATCH;
                  break;
                default:
                  sErrorCode = zzbw.UNKNOWN_ERROR;
                  break;
              }
              zzaBuilder.zza(sErrorCode);
            }

            // Only one of these two branches fires, because the constructor sets just one model.
            if (AutoMlImageLabeler.this.remoteModel != null) {
              zzaBuilder.zza(zzes.zza(ModelType.AUTOML, AutoMlImageLabeler.this.remoteModel));
            }
            if (AutoMlImageLabeler.this.localModel != null) {
              zzaBuilder.zzb(zzes.zza(ModelType.AUTOML, LocalModelLoader.buildOptions(AutoMlImageLabeler.this.localModel)));
            }

            zzbl.zzad.zza eventBuilder = zzbl.zzad.zzb()
              .zza(zzbl.zzbh.zzb()
                .zzd(AutoMlImageLabeler.tfliteVersion))
              .zza(zzaBuilder);

            // The finished record goes to eventLogger tagged AUTOML_IMAGE_LABELING_LOAD.
            AutoMlImageLabeler.this.eventLogger.zza(eventBuilder, zzca.AUTOML_IMAGE_LABELING_LOAD);
        });

    this.eventLogger = (zzek)componentContainer.get(zzek.class);
  }

  /**
   * Releases the native interpreter and clears the field so the next classify or loadInterpreter
   * builds a fresh one; a second call does nothing.
   */
  public final void closeInterpreter() {
    if (this.interpreter != null) {
      this.interpreter.close();
      this.interpreter = null;
    }
  }

  public final void loadInterpreter() {
    // An existing interpreter is reused, so loading happens at most once until closeInterpreter is
    // called.
    if (this.interpreter != null) {
      return;
    }
    // The timer starts before the wrapper loads, so loadTimeMs covers fetching the model bytes as
    // well as building the interpreter.
    long startTime = SystemClock.elapsedRealtime();
    try {
      this.labelerWrapper.load(modelBuffer -> {
              AutoMlImageLabeler.this.interpreter = new TfLiteInterpreterWrapper(new Interpreter(modelBuffer, new Interpreter.Options()));

              AutoMlImageLabeler.this.loadTimeMs.set(SystemClock.elapsedRealtime() - startTime);
          });
      // Labels are read only after load returns, because getLabels depends on which source ended
      // up loaded.
      this.labels = this.labelerWrapper.getLabels();
    }
    catch (Exception e) {
      // Any failure, checked or not, becomes the cause of a RemoteException that is rethrown
      // without a throws clause, so callers of classify can receive a RemoteException they never
      // declared.
      RemoteException remoteException = new RemoteException();
      remoteException.initCause(e);
      throw sneakyThrow(remoteException);
    }
  }

  public final List<ImageLabel> classify(Bitmap inputBitmap, VisionImageMetadataParcel visionImageMetadataParcel) {
    if (this.interpreter == null) {
      loadInterpreter();
    }

    // The input shape is read as [batch, width, height, channels]; for example [1, 224, 224, 3]
    // scales the bitmap to 224 by 224 and allocates 1 * 224 * 224 * 3 = 150528 bytes.
    int[] inputTensorShape = this.interpreter.getInputTensor(0).getShape();

    Bitmap resizedBitmap = Bitmap.createScaledBitmap(inputBitmap, inputTensorShape[1], inputTensorShape[2], true);

    int inputBatchSize = inputTensorShape[0];
    int inputWidthPixels = inputTensorShape[1];
    int inputHeightPixels = inputTensorShape[2];
    int inputChannelSize = inputTensorShape[3];
    ByteBuffer inputBuffer = ByteBuffer.allocateDirect(inputBatchSize * inputWidthPixels * inputHeightPixels * inputChannelSize);
    // Native order and rewind leave the buffer at position 0 before the pixel bytes are written.
    inputBuffer.order(ByteOrder.nativeOrder());
    inputBuffer.rewind();

    int[] intValues = new int[inputHeightPixels * inputWidthPixels];
    // Pixels come back as packed ARGB ints, one per pixel, row by row.
    resizedBitmap.getPixels(intValues, 0, resizedBitmap.getWidth(), 0, 0, resizedBitmap.getWidth(), resizedBitmap
        .getHeight());

    // Write the R, G and B bytes of each pixel.
    int pixel = 0;
    for (int i = 0; i < inputWidthPixels; i++) {
      for (int j = 0; j < inputHeightPixels; j++) {
        // A pixel 0xFF336699 writes 0x33, 0x66 and 0x99: each byte cast keeps only the low 8 bits
        // of the shifted value, so alpha is dropped.
        int pixelValue = intValues[pixel++];
        inputBuffer.put((byte)(pixelValue >> 16));
        inputBuffer.put((byte)(pixelValue >> 8));
        inputBuffer.put((byte)pixelValue);
      }
    }

    int[] outputTensorShape = this.interpreter.getOutputTensor(0).getShape();

    // The output is a [batch][classes] byte matrix, and only row 0 is read below.
    byte[][] output = new byte[outputTensorShape[0]][outputTensorShape[1]];
    this.interpreter.runForMultipleInputs(inputBuffer, output);

    List<ImageLabel> imageLabels = new ArrayList<>();
    for (int j = 0; j < outputTensorShape[1]; j++) {
      // Masking treats each byte as unsigned before scaling to 0..1: a stored 0xC0 reads as -64 in
      // Java, masks to 192, and 192 / 255 gives about 0.753.
      float result = (output[0][j] & 0xFF) / 255.0F;

      // A score equal to the threshold is kept; with a threshold of 0.5, 0.753 passes and 0.3 is
      // dropped.
      if (Float.compare(result, this.options.getConfidenceThreshold()) >= 0) {
        imageLabels.add(new ImageLabel(this.labels.get(j), result, j));
      }
    }

    // Sorts highest confidence first, so scores 0.2, 0.9, 0.5 come out as 0.9, 0.5, 0.2;
    // Collections.sort is stable, so equal scores keep ascending index order.
    Collections.sort(imageLabels, (o1, o2) -> Float.compare(o2.getConfidence(), o1.getConfidence()));

    return imageLabels;
  }

  /**
   * Reports the wrapper's readiness rather than whether the interpreter field is set.
   */
  public final boolean isLoaded() {
    return this.labelerWrapper.isReady();
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
