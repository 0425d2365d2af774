/*
 * Wraps an input stream and stops reading after a byte budget is used up, reporting end of stream
 * (-1) once the budget is spent even if the source has more data.
 */
package assetpack;

import java.io.IOException;
import java.io.InputStream;

// Reads at most a fixed number of bytes from the wrapped stream.
public final class LimitedInputStream extends InputStream {
    public final InputStream source;
    public long remaining;

    @Override
    public final void close() throws IOException {
        super.close();
        source.close();
        // Zeroing the budget makes any later read return -1 at once instead of touching the closed
        // source.
        remaining = 0L;
    }

    @Override
    public final int read() throws IOException {
        long left = remaining;
        if (left <= 0) {
            return -1;
        }
        // The budget is reduced before the source is read, so it drops by one even when the source
        // returns -1.
        remaining = left - 1;
        return source.read();
    }

    public LimitedInputStream(InputStream inputStream, long limit) {
        source = inputStream;
        remaining = limit;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        long left = remaining;
        if (left <= 0) {
            return -1;
        }
        // The request is capped to the budget: with 10 bytes left and a 4096-byte request, only 10
        // are asked for.
        length = (int) Math.min(length, left);
        length = source.read(buffer, offset, length);
        // At source end (-1) the budget is left unchanged.
        if (length != -1) {
            remaining -= length;
        }
        return length;
    }
}
