/*
 * Deferred action: execute() clears the chunk at the stored index in the stored ChunkStore and
 * returns null.
 */
package assetpack;

public final class ClearChunkAction implements Action2 {
    public final ChunkStore target;
    public final int index;

    public ClearChunkAction(ChunkStore target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object execute() {
        target.clear(this.index);
        return null;
    }
}
