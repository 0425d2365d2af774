/*
 * Contract with one method that receives an AssetPackExtractionService.
 */
package assetpack;

import com.google.android.play.core.assetpacks.AssetPackExtractionService;

public interface ExtractionServiceBinder {
    void bindExtractionService(AssetPackExtractionService extractionService);
}
