/*
 * Extends BaseLabeler with an optional remote loader and an optional local loader, and adds label
 * lookup for whichever source finished loading. getLabels switches on this.source: registry labels
 * for a remote model, the local loader's labels for a local one, and an empty list when nothing
 * loaded; any other source throws MlKitException code 14 without declaring it.
 */
package app.label.automl;

import com.google.android.gms.internal.mlkit_vision_label_automl.zzal;
import com.google.android.gms.internal.mlkit_vision_label_automl.zzd;
import com.google.mlkit.common.MlKitException;

import mlkit.model.BaseLabeler;
import mlkit.model.RemoteModelLoader;

public final class RemoteOrLocalLabeler
  extends BaseLabeler
{
  public final ModelLoaderRegistry remoteModelLoaderHelper;

  public RemoteOrLocalLabeler(RemoteModelLoader remoteModelLoader, ModelLoaderRegistry remoteModelLoaderHelper, LocalModelLoader localModelLoader, BaseLabeler.ResultCallback eventCallback) {
    super(remoteModelLoader, localModelLoader, eventCallback);
    // Both null gives a local-only labeler; a remote loader without its registry would leave
    // getLabels no way to read remote labels.
    zzd.zza((remoteModelLoader == null) == (remoteModelLoaderHelper == null), "remoteModelLoaderHelper needs to be set iff remoteModelLoader is set.");

    this.remoteModelLoaderHelper = remoteModelLoaderHelper;
  }

  public final zzal<String> getLabels() {
    switch (this.source) {
      case REMOTE_MODEL_LOADED:
        return this.remoteModelLoaderHelper.getLabels();
      case LOCAL_MODEL_LOADED:
        return ((LocalModelLoader)this.loader).getLabels();
      case NO_MODEL_LOADED:
        return zzal.zzg();
    }
    throw sneakyThrow(new MlKitException("Failed to get labels.", 14));
  }

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
