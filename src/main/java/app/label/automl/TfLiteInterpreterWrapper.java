/*
 * Wraps one TensorFlow Lite Interpreter so callers can read its tensor shapes, run it and close it
 * through Closeable.
 */
package app.label.automl;

import java.io.Closeable;

import org.tensorflow.lite.Interpreter;

public final class TfLiteInterpreterWrapper
  implements Closeable
{
  public final Interpreter interpreter;

  public TfLiteInterpreterWrapper(Interpreter interpreter) {
    this.interpreter = interpreter;
  }

  @Override
  public final void close() {
    this.interpreter.close();
  }

  // Always reads the first input tensor.
  public final TensorInfo getInputTensor(int index) {
    return new TensorInfo(this.interpreter.getInputTensor(0));
  }

  /**
   * Despite the method name, a single input object goes to Interpreter.run, which writes results
   * into outputs in place.
   */
  public final void runForMultipleInputs(Object input, Object outputs) {
    this.interpreter.run(input, outputs);
  }

  // Always reads the first output tensor.
  public final TensorInfo getOutputTensor(int index) {
    return new TensorInfo(this.interpreter.getOutputTensor(0));
  }
}
