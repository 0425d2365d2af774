/*
 * Deferred action capturing a ChunkStore with a path, index and size; execute() passes those three
 * to write on the store and returns null.
 */
package assetpack;

public final class WriteChunkAction implements Action2 {
    public final ChunkStore target;
    public final String path;
    public final int index;
    public final long size;

    public WriteChunkAction(ChunkStore target, String path, int index, long size) {
        this.target = target;
        this.path = path;
        this.index = index;
        this.size = size;
    }

    @Override
    public final Object execute() {
        target.write(this.path, this.index, this.size);
        return null;
    }
}
