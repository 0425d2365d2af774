/*
 * An abstract description of a transfer: chunk count, flags, name, timestamp and total byte size.
 */
package assetpack;

public abstract class TransferInfo {
    public abstract int getChunkCount();
    public abstract int getFlags();
    public abstract String getName();
    public abstract long getTimestamp();
    public abstract long getTotalBytes();
}
