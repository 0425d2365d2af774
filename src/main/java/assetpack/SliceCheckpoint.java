/*
 * Records a file slice's extraction status, path, offset, remaining bytes and previous chunk, and
 * answers TransferInfo's getters with them; equality and hashing cover all five fields.
 */
package assetpack;

public final class SliceCheckpoint extends TransferInfo {
    public final int extractionStatus;
    public final String filePath;
    public final long fileOffset;
    public final long remainingBytes;
    public final int previousChunk;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;

        // Compares with any TransferInfo through its getters, which map here as getFlags to
        // extractionStatus, getName to filePath, getTotalBytes to fileOffset, getTimestamp to
        // remainingBytes and getChunkCount to previousChunk; two null paths count as equal.
        if (obj instanceof TransferInfo) {
            TransferInfo transferInfo = (TransferInfo) obj;
            return this.extractionStatus == transferInfo.getFlags() &&
                    (this.filePath == null ? transferInfo.getName() == null : this.filePath.equals(transferInfo.getName())) &&
                    this.fileOffset == transferInfo.getTotalBytes() &&
                    this.remainingBytes == transferInfo.getTimestamp() &&
                    this.previousChunk == transferInfo.getChunkCount();
        } else {
            return false;
        }
    }

    public SliceCheckpoint(int extractionStatus, String filePath, long fileOffset, long remainingBytes, int previousChunk) {
        this.extractionStatus = extractionStatus;
        this.filePath = filePath;
        this.fileOffset = fileOffset;
        this.remainingBytes = remainingBytes;
        this.previousChunk = previousChunk;
    }

    @Override
    public final int getFlags() {
        return this.extractionStatus;
    }

    @Override
    public final long getTotalBytes() {
        // Returns fileOffset, which equals compares against the other object's getTotalBytes.
        return this.fileOffset;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in with the multiplier 1000003, longs folded by XORing their high
        // and low 32 bits, and a null path counts as 0.
        return (((((((this.filePath == null ? 0 : this.filePath.hashCode()) ^ ((this.extractionStatus ^ 1000003) * 1000003)) * 1000003) ^ ((int) ((this.fileOffset >>> 32) ^ this.fileOffset))) * 1000003) ^ ((int) (this.remainingBytes ^ (this.remainingBytes >>> 32)))) * 1000003) ^ this.previousChunk;
    }

    @Override
    public final int getChunkCount() {
        return this.previousChunk;
    }

    @Override
    public final long getTimestamp() {
        // Returns remainingBytes under the TransferInfo timestamp getter.
        return this.remainingBytes;
    }

    @Override
    public final String toString() {
        String path = this.filePath;
        // 164 is only a starting capacity; the builder grows if the text is longer.
        StringBuilder stringBuilder = new StringBuilder(164 + String.valueOf(path).length());
        stringBuilder.append("SliceCheckpoint{fileExtractionStatus=");
        stringBuilder.append(this.extractionStatus);
        stringBuilder.append(", filePath=");
        stringBuilder.append(path);
        stringBuilder.append(", fileOffset=");
        stringBuilder.append(this.fileOffset);
        stringBuilder.append(", remainingBytes=");
        stringBuilder.append(this.remainingBytes);
        stringBuilder.append(", previousChunk=");
        stringBuilder.append(this.previousChunk);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    @Override
    public final String getName() {
        return filePath;
    }
}
