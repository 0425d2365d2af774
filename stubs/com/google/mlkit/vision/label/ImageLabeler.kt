// Stand-in for ML Kit's on-device AutoML image labeller (com.google.mlkit:image-labeling-automl, not
// served; the app's own copy in app.label.automl needs its unserved internals and a model it does
// not ship). The engine is not rebuilt: every image fails with MlKitException UNAVAILABLE.
package com.google.mlkit.vision.label

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.common.InputImage

class ImageLabeler private constructor() {

    fun process(image: InputImage): Task<List<ImageLabel>> =
        Tasks.forException(MlKitException("no image labelling model in this build", MlKitException.UNAVAILABLE))

    companion object {
        // No options are taken here; ML Kit gives a labeller through
        // ImageLabeling.getClient(options).
        fun getClient() = ImageLabeler()
    }
}
