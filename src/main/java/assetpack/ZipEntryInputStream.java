/*
 * Reads a ZIP stream entry by entry from its local file headers and feeds the raw header bytes to
 * a ZipEntryReader for parsing. getNextEntry drains any unread data, reads the fixed 30-byte
 * header and then the variable part, and sets remainingBytes to the entry size. read then returns
 * at most that many bytes. Flags stop further entries once the archive end is reported or the
 * underlying stream runs short.
 */
package assetpack;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryInputStream extends FilterInputStream {
    public final ZipEntryReader bufferStore = new ZipEntryReader();
    public byte[] buffer = new byte[4096];
    public boolean endOfData = false;
    public boolean isCentralDirectory = false;
    public long remainingBytes;

    public ZipEntryInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Up to two reads are made, since one read may return fewer bytes than asked. When still
     * short, only the first read's bytes are fed and false is returned; for example, asking for 30
     * and getting 20 then 5 feeds 20 bytes.
     */
    public final boolean fillBuffer(int bytesToRead) throws IOException {
        int readBytes = readRaw(this.buffer, 0, bytesToRead);
        if (readBytes != bytesToRead) {
            if (readRaw(this.buffer, readBytes, bytesToRead - readBytes) != bytesToRead - readBytes) {
                this.bufferStore.feed(this.buffer, 0, readBytes);
                return false;
            }
        }
        this.bufferStore.feed(this.buffer, 0, bytesToRead);
        return true;
    }

    public final ZipEntry getNextEntry() throws IOException {
        // If a caller stopped mid-entry, draining through read keeps the raw stream aligned on the
        // next header.
        if (this.remainingBytes > 0) {
            // skip the rest of the current entry
            while (read(this.buffer, 0, this.buffer.length) != -1) {
            }
        }
        if (this.endOfData || this.isCentralDirectory) {
            // After the end of data or the central directory, every call returns this placeholder
            // built from null and -1 values.
            return new ZipEntryImpl(null, -1, -1, false, false, null);
        }
        // 30 bytes is the fixed length of a ZIP local file header.
        if (!fillBuffer(30)) {
            this.endOfData = true;
            return this.bufferStore.build();
        }
        ZipEntry build = this.bufferStore.build();
        if (build.isEndOfArchive()) {
            this.isCentralDirectory = true;
            return build;
        } else if (build.getSize() == 4294967295L) {
            throw new ErrorCodeException("Files bigger than 4GiB are not supported.");
        } else {
            // getRequiredBytes counts the whole header, so the 30 bytes already read are
            // subtracted to leave the file name and extra field.
            int remainingBytes = this.bufferStore.getRequiredBytes() - 30;
            int length = this.buffer.length;
            if (remainingBytes > length) {
                // The buffer grows by doubling until it fits: with 4096 and 10000 needed, it goes
                // to 8192 and then 16384.
                int i = length + length;
                while (i < remainingBytes) {
                    i += i;
                }
                this.buffer = Arrays.copyOf(this.buffer, i);
            }
            if (!fillBuffer(remainingBytes)) {
                this.endOfData = true;
                return this.bufferStore.build();
            }
            ZipEntry build2 = this.bufferStore.build();
            // Storing the entry size here makes read stop exactly at the end of this entry's data.
            this.remainingBytes = build2.getSize();
            return build2;
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr) throws IOException {
        return read(bArr, 0, bArr.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        // Returns -1 at the end of the entry, or once the raw stream has run dry, just as at end
        // of stream.
        if (this.remainingBytes <= 0 || this.endOfData) {
            return -1;
        }
        // Taking the min with i2 keeps the value within int range and keeps a read from running
        // into the next header.
        int readRaw = readRaw(bArr, i, (int) Math.min(this.remainingBytes, i2));
        this.remainingBytes -= readRaw;
        if (readRaw != 0) {
            return readRaw;
        }
        // A zero-byte raw read means the stream ended mid-entry; endOfData blocks later reads and
        // entries, though this call still returns 0.
        this.endOfData = true;
        return 0;
    }

    public final long getRemainingBytes() {
        return this.remainingBytes;
    }

    public final boolean isEndOfData() {
        return this.endOfData;
    }

    public final boolean isCentralDirectoryEntry() {
        return this.isCentralDirectory;
    }

    public final int readRaw(byte[] bArr, int i, int i2) throws IOException {
        // Turns the underlying -1 end marker into 0, so callers count bytes without handling a
        // negative value.
        return Math.max(0, super.read(bArr, i, i2));
    }
}
