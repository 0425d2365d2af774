/*
 * Lists four ML feature kinds; two carry the KeepForSdk annotation.
 */
package mlkit.model;

import com.google.android.gms.common.annotation.KeepForSdk;

public enum MlFeature {
    FACE_DETECTION,

    SMART_REPLY,

    @KeepForSdk
    TRANSLATE,

    @KeepForSdk
    ENTITY_EXTRACTION
}
