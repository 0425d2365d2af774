/*
 * Gathers a local file header from input that may arrive split over many feed calls, with buffer
 * and bytesRead carrying progress between calls. feed reads the fixed fields once 30 bytes are in
 * and then waits for requiredBytes; build snapshots the buffered bytes as a ZipEntry and resets
 * only after a complete header.
 */
package assetpack;

import java.util.Arrays;

// An incremental parser for a single ZIP local file header.
public final class ZipEntryReader {

    public byte[] buffer;
    public int bytesRead;
    public long signature, compressedSize;
    public int compressionMethod;
    public String name;
    public int extraLength;
    public boolean partial;
    public int requiredBytes;

    public ZipEntryReader() {
        this.buffer = new byte[4096];
        reset();
    }

    public final int getRequiredBytes() {
        return this.requiredBytes;
    }

    public final void reset() {
        this.bytesRead = 0;
        this.signature = -1;
        this.extraLength = -1;
        this.compressedSize = -1;
        this.name = null;
        this.compressionMethod = -1;
        this.partial = false;
        this.requiredBytes = 30;
    }

    public final ZipEntry build() {
        ZipEntry zipEntry;
        if (this.bytesRead < this.requiredBytes) {
            // Incomplete header: the entry is marked partial, holds only the bytesRead bytes so
            // far, and the reader keeps its state for more feeds.
            zipEntry = new ZipEntryImpl(this.name, this.compressedSize, this.compressionMethod, true, this.partial, Arrays.copyOf(this.buffer, this.bytesRead));
        } else {
            // Complete header: exactly requiredBytes bytes are copied, the reader's partial flag
            // (set on a signature mismatch) goes in as endOfArchive, and reset prepares for the
            // next header.
            zipEntry = new ZipEntryImpl(this.name, this.compressedSize, this.compressionMethod, false, this.partial, Arrays.copyOf(this.buffer, this.requiredBytes));
            reset();
        }
        return zipEntry;
    }

    public final int feed(byte[] buffer, int offset, int length) {
        int header = copyUpTo(30, buffer, offset, length);
        if (header == -1) return -1;

        if (this.signature == -1) {
            this.signature = LittleEndianReader.readUnsignedInt(this.buffer, 0);
            // Only a matching signature leads to the fields being read; otherwise partial is set,
            // requiredBytes stays 30 and no name is taken.
            if (this.signature == 67324752) {
                this.partial = false;
                this.compressedSize = LittleEndianReader.readUnsignedInt(this.buffer, 18);
                this.compressionMethod = LittleEndianReader.readUnsignedShort(this.buffer, 8);
                this.extraLength = LittleEndianReader.readUnsignedShort(this.buffer, 26);
                // Example: 8 at offset 26 and 0 at 28 give requiredBytes 38, and feeding 50 fresh
                // bytes consumes 30 then 8, reads the 8-byte name at offset 30 and returns 38.
                this.requiredBytes = 30 + this.extraLength + LittleEndianReader.readUnsignedShort(this.buffer, 28);
                int nextPowerOf2 = this.buffer.length;
                if (nextPowerOf2 < this.requiredBytes) {
                    // Doubles the buffer until the whole header fits, e.g. 4096 becomes 8192 for
                    // requiredBytes 5000.
                    do {
                        nextPowerOf2 = nextPowerOf2 + nextPowerOf2;
                    } while (nextPowerOf2 < this.requiredBytes);
                    this.buffer = Arrays.copyOf(this.buffer, nextPowerOf2);
                }
            } else {
                this.partial = true;
            }
        }

        int nameAndExtra = copyUpTo(this.requiredBytes, buffer, offset + header, length - header);
        if (nameAndExtra == -1) return -1;

        if (!this.partial && this.name == null) {
            this.name = new String(this.buffer, 30, this.extraLength);
        }

        return header + nameAndExtra;
    }

    // Copies input until targetBytes are buffered; returns -1 while more input is still needed.
    public final int copyUpTo(int targetBytes, byte[] buffer, int offset, int length) {
        // Returns 0 if targetBytes were already reached, else the count taken by this call; copied
        // bytes stay counted in bytesRead even when -1 is returned.
        if (this.bytesRead >= targetBytes) return 0;
        int toScan = Math.min(length, targetBytes - this.bytesRead);

        System.arraycopy(buffer, offset, this.buffer, this.bytesRead, toScan);
        this.bytesRead += toScan;

        return this.bytesRead < targetBytes ? -1 : toScan;
    }
}
