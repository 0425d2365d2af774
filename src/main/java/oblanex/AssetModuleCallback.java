/*
 * Declares the callbacks through which the asset module service reports back to a client. Each
 * takes one or two Bundles, an int with a Bundle, or a list. AssetModuleCallbackStub decodes
 * incoming transactions into these calls.
 */
package oblanex;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleCallback extends IInterface {
    void onCancel(Bundle disconnectedText2, Bundle disconnectedText1);

    /**
     * The list is untyped here, but the stub fills it with Bundles read through Bundle.CREATOR.
     */
    void onChunks(List disconnectedText1);

    void onError(int i, Bundle disconnectedText1);

    void onFileSizes(Bundle disconnectedText2, Bundle disconnectedText1);

    void onGetSizes(Bundle disconnectedText2, Bundle disconnectedText1);

    void onInfo(int i, Bundle disconnectedText1);

    void onNotifyChunk(Bundle disconnectedText2, Bundle disconnectedText1);

    void onNotifyModules(Bundle disconnectedText2, Bundle disconnectedText1);

    void onPackDetails(Bundle disconnectedText1);

    void onRemovePack(Bundle disconnectedText2, Bundle disconnectedText1);

    void onSessionInfo(Bundle disconnectedText1);

    void onStatus(int i, Bundle disconnectedText1);

    void onTransferResult(Bundle disconnectedText2, Bundle disconnectedText1);
}
