/*
 * Callback contract that receives ExoPlayer Metadata objects through onMetadata.
 */
package player;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata md);
}
