/*
 * Creates labeling detectors for LabelerOptions: each create call records a creation event, then
 * builds a Detector from the task runner the instance map returns for those options and an
 * executor resolved from the options' own executor setting.
 */
package app.label.automl;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzbl;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzbw;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzca;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzek;
import com.google.mlkit.vision.common.internal.MultiFlavorDetectorCreator;

import detector.Detector;
import label.DetectorOptions;
import labeler.LabelerOptions;
import mlkit.concurrency.AbstractTaskRunner;
import mlkit.concurrency.ExecutorProvider;

public class AutoMlLabelerRunner
  implements MultiFlavorDetectorCreator.DetectorCreator
{
  public final LabelerInstanceMap interpreterProvider;
  public final ExecutorProvider optionsProcessor;
  public final zzek eventLogger;

  public AutoMlLabelerRunner(LabelerInstanceMap interpreterProvider, ExecutorProvider optionsProcessor, zzek eventLogger) {
    this.interpreterProvider = interpreterProvider;
    this.optionsProcessor = optionsProcessor;
    this.eventLogger = eventLogger;
  }

  @Override
  public Detector create(MultiFlavorDetectorCreator.DetectorOptions bInternal) {
    // The cast throws ClassCastException for any other options type; the registrar binds this
    // creator to LabelerOptions only.
    DetectorOptions options = (LabelerOptions)bInternal;
    // The NO_ERROR creation event is recorded before the detector is built, so it is logged even
    // if the lookup below throws.
    this.eventLogger.zza(zzbl.zzad.zzb()
        .zza(zzbl.zzj.zza()
          .zza(zzbw.NO_ERROR)
          .zzh()), zzca.AUTOML_IMAGE_LABELING_CREATE);

    return new Detector(
        (AbstractTaskRunner)this.interpreterProvider.get(options), this.optionsProcessor
        .getExecutor(
          options.getExecutor()));
  }
}
