/*
 * Checks whether a model file can run as an AutoML labeler. It first builds a TFLite interpreter
 * through the injectable InterpreterFactory; if that fails, it logs an event for the model source
 * and returns TFLITE_VERSION_INCOMPATIBLE. Otherwise it checks the first input and output tensors:
 * the input must be 4-D with a last dimension of 3, the output must be 2-D, and both must be
 * UINT8. A failed check returns MODEL_FORMAT_INVALID, and OK is returned only when every check
 * passes. The interpreter is closed on every path once it has been created.
 */
package app.label.automl;

import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbw;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzep;

import mlkit.concurrency.ComponentContainer2;
import mlkit.concurrency.ModelType;
import mlkit.model.CompatibilityChecker;
import mlkit.model.CompatibilityChecker.CompatibilityResult;
import mlkit.model.options.ModelSource;
import tensor.TensorDataType;

import java.io.File;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.TensorFlowLite;

/** A checker that determines if an AutoML models is compatible. */
public final class TfliteCompatChecker implements CompatibilityChecker {

  public static final GmsLogger logger = new GmsLogger("AutoMLCompatChecker", "");
  public final InterpreterFactory interpreterFactory;

  public TfliteCompatChecker() {
    // The default factory builds an Interpreter with default options on the file.
    this(file -> new TfLiteInterpreterWrapper(new Interpreter(file, new Interpreter.Options())));
  }

  public TfliteCompatChecker(InterpreterFactory interpreterFactory) {
    this.interpreterFactory = interpreterFactory;
  }

  @Override
  public final CompatibilityResult checkCompatibility(File modelFile, ModelSource source) {
    zzep modelRetrievalEventLogger =
        ComponentContainer2.getInstance().get(zzep.zza.class).get(source);
    String errorMessage;

    TfLiteInterpreterWrapper tfInterpreter = null;
    try {
      // Any exception here, not only an I/O error, counts as an incompatible model.
      tfInterpreter = interpreterFactory.createInterpreter(modelFile);
    } catch (Exception e) {
      errorMessage =
          "The model is INCOMPATIBLE. It may contain unrecognized custom ops, or not FlatBuffer"
              + " format: "
              + e;
      logger.e("AutoMLCompatChecker", errorMessage);
      modelRetrievalEventLogger.zza(
          zzbw.INCOMPATIBLE_TFLITE_VERSION,
          TensorFlowLite.new_(),
          false,
          ModelType.AUTOML);
      return new CompatibilityResult(
          CompatibilityResult.Status.TFLITE_VERSION_INCOMPATIBLE, errorMessage);
    }

    try {
      TensorInfo inputTensorInfo = tfInterpreter.getInputTensor(0);
      int[] inputShape = inputTensorInfo.getShape();
      TensorInfo outputTensorInfo = tfInterpreter.getOutputTensor(0);
      int[] outputShape = outputTensorInfo.getShape();

      // Only the rank and last dimension are checked; [1,224,224,3] passes, while [1,3,224,224]
      // fails because its last dimension is 224.
      if (inputShape.length != 4 || inputShape[3] != 3) {
        return new CompatibilityResult(
            CompatibilityResult.Status.MODEL_FORMAT_INVALID,
            "Input tensor must be of 4 dimension, with the last dimension being 3 (RGB).");
      }

      // For example, [1,5] passes, but [5] or [1,1,5] fails.
      if (outputShape.length != 2) {
        return new CompatibilityResult(
            CompatibilityResult.Status.MODEL_FORMAT_INVALID,
            "Output tensor must be of 2 dimensions.");
      }

      // Float models are rejected even when their shapes pass.
      if (!(inputTensorInfo.getDataType().equals(TensorDataType.UINT8)
          && outputTensorInfo.getDataType().equals(TensorDataType.UINT8))) {
        return new CompatibilityResult(
            CompatibilityResult.Status.MODEL_FORMAT_INVALID,
            "Currently only quantized models are supported for AutoML.");
      }
    } catch (Exception e) {
      // Any exception while reading tensor info gets a generic message, and the cause is not kept.
      return new CompatibilityResult(
          CompatibilityResult.Status.MODEL_FORMAT_INVALID, "Model format invalid.");
    } finally {
      // Runs on every path after creation, including the early returns above.
      tfInterpreter.close();
    }

    return CompatibilityResult.OK;
  }
}
