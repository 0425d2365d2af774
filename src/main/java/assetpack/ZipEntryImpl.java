/*
 * ZipEntry that holds its six values in final fields and returns them from the getters; equality
 * and hashing cover all six, with the header bytes compared by content.
 */
package assetpack;

import java.util.Arrays;

public final class ZipEntryImpl extends ZipEntry {
    public final String name;
    public final long size;
    public final int compressionMethod;
    public final boolean partial;
    public final boolean endOfArchive;
    public final byte[] headerBytes;

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ZipEntry) {
            ZipEntry zipEntry = (ZipEntry) obj;
            // Another ZipEntryImpl has its headerBytes field read directly, any other ZipEntry
            // goes through getBytes(); names match when both are null, and Arrays.equals also
            // treats two null arrays as equal.
            return (this.name == null ? zipEntry.getName() == null : this.name.equals(zipEntry.getName())) && this.size == zipEntry.getSize() && this.compressionMethod == zipEntry.getCompressionMethod() && this.partial == zipEntry.isPartial() && this.endOfArchive == zipEntry.isEndOfArchive() && Arrays.equals(this.headerBytes, obj instanceof ZipEntryImpl ? ((ZipEntryImpl) obj).headerBytes : zipEntry.getBytes());
        } else {
            return false;
        }
    }

    /**
     * headerBytes is kept as the given array, so getBytes hands callers that same array rather
     * than a copy.
     */
    public ZipEntryImpl(String name, long size, int compressionMethod, boolean partial, boolean endOfArchive, byte[] headerBytes) {
        this.name = name;
        this.size = size;
        this.compressionMethod = compressionMethod;
        this.partial = partial;
        this.endOfArchive = endOfArchive;
        this.headerBytes = headerBytes;
    }

    @Override
    public final byte[] getBytes() {
        return this.headerBytes;
    }

    @Override
    public final int getCompressionMethod() {
        return this.compressionMethod;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final long getSize() {
        return this.size;
    }

    @Override
    public final int hashCode() {
        int nameHash = this.name == null ? 0 : this.name.hashCode();
        long sizeValue = this.size;
        // Longs fold by XORing high and low halves, booleans hash as 1231 or 1237 as
        // Boolean.hashCode does, and Arrays.hashCode hashes content, matching Arrays.equals; each
        // value is mixed in with the multiplier 1000003.
        return (((((nameHash ^ 1000003) * 1000003 ^ (int) (sizeValue ^ (sizeValue >>> 32))) * 1000003 ^ this.compressionMethod) * 1000003 ^ (this.partial ? 1231 : 1237)) * 1000003 ^ (this.endOfArchive ? 1231 : 1237)) * 1000003 ^ Arrays.hashCode(this.headerBytes);
    }

    @Override
    public final boolean isEndOfArchive() {
        return this.endOfArchive;
    }

    @Override
    public final boolean isPartial() {
        return this.partial;
    }

    @Override
    public final String toString() {
        String headerText = Arrays.toString(this.headerBytes);
        // 108 is only a starting capacity; the name's length is not counted, and the builder grows
        // as needed.
        StringBuilder stringBuilder = new StringBuilder(108 + String.valueOf(headerText).length());
        stringBuilder.append("ZipEntry{name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", size=");
        stringBuilder.append(this.size);
        stringBuilder.append(", compressionMethod=");
        stringBuilder.append(this.compressionMethod);
        stringBuilder.append(", isPartial=");
        stringBuilder.append(this.partial);
        stringBuilder.append(", isEndOfArchive=");
        stringBuilder.append(this.endOfArchive);
        stringBuilder.append(", headerBytes=");
        stringBuilder.append(headerText);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
