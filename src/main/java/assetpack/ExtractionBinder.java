/*
 * Binder carrying an ExtractionForegroundService, which ExtractionServiceConnection casts to on
 * connect.
 */
package assetpack;

import android.os.Binder;

import com.google.android.play.core.assetpacks.ExtractionForegroundService;

public final class ExtractionBinder extends Binder {

    public final ExtractionForegroundService service;

    public ExtractionBinder(ExtractionForegroundService service) {
        this.service = service;
    }
}
