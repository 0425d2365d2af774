/*
 * Wraps a TensorFlow Lite tensor and exposes its int[] shape and data type through the tensor's
 * own accessors.
 */
package app.label.automl;

import tensor.TensorDataType;

import org.tensorflow.lite.Tensor;

public final class TensorInfo
{
  public final Tensor tensor;

  public TensorInfo(Tensor tensor) {
    this.tensor = tensor;
  }

  public final int[] getShape() {
    return this.tensor.import_();
  }

  public final TensorDataType getDataType() {
    return this.tensor.else_();
  }
}
