/*
 * Enumerates six model kinds, UNKNOWN, BASE, AUTOML, TRANSLATE, ENTITY_EXTRACTION and CUSTOM, each
 * annotated @KeepForSdk.
 */
package mlkit.concurrency;

import com.google.android.gms.common.annotation.KeepForSdk;

public enum ModelType {
    @KeepForSdk
    UNKNOWN,
    @KeepForSdk
    BASE,
    @KeepForSdk
    AUTOML,
    @KeepForSdk
    TRANSLATE,
    @KeepForSdk
    ENTITY_EXTRACTION,
    @KeepForSdk
    CUSTOM;
    private ModelType() {
    }
}
