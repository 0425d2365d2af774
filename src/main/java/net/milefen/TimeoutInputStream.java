/*
 * A buffered stream that caps the bytes read at limit (0 means no cap), enforces an optional
 * overall deadline and stops on thread interruption. Every bulk read goes through the overridden
 * read(byte[], int, int), which checks interruption, then the deadline, then clamps to remaining.
 * withTimeout must be called to set a deadline, and readToByteBuffer drains the stream through
 * those checks.
 */
package net.milefen;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

import yi.Checks;

public final class TimeoutInputStream extends BufferedInputStream {


    /**
     * Zero disables the deadline, so isTimedOut returns false until withTimeout sets a value.
     */
    public long timeoutNanos = 0L;
    /**
     * Starts at construction time; withTimeout can replace it.
     */
    public long startTime;

    /**
     * Once set, every later read returns -1, even though Thread.interrupted has cleared the
     * thread's flag.
     */
    public boolean interrupted;
    public final int limit;
    public final boolean hasLimit;
    /**
     * Decremented by each read's return value and checked only when hasLimit is true.
     */
    public int remaining;

    public TimeoutInputStream(InputStream stream, int bufferSize, int limit) {
        super(stream, bufferSize);
        Checks.require(limit >= 0);
        this.limit = limit;
        this.remaining = limit;
        // a limit of 0 means unlimited
        this.hasLimit = limit != 0;
        startTime = System.nanoTime();
    }

    public static TimeoutInputStream wrap(InputStream stream, int bufferSize, int limit) {
        // An existing TimeoutInputStream is returned as is, so bufferSize and limit are ignored in
        // that case.
        return stream instanceof TimeoutInputStream ? (TimeoutInputStream) stream : new TimeoutInputStream(stream, bufferSize, limit);
    }

    public final boolean isTimedOut() {
        if (timeoutNanos == 0L)
            return false;
        // Example: withTimeout(t, 200) sets timeoutNanos to 200,000,000; a read at t + 250 ms sees
        // 250,000,000 > 200,000,000 and times out.
        return System.nanoTime() - startTime > timeoutNanos;
    }

    public ByteBuffer readToByteBuffer(int maxSize) throws IOException {
        Checks.require(maxSize >= 0, "maxSize must be 0 (unlimited) or larger");
        boolean limited = maxSize > 0;
        int bufSize = 32768;
        // The scratch buffer is never larger than maxSize. Example: maxSize 1000 gives a 1000-byte
        // buffer. A read of 600 leaves 400; a following read of 700 writes only 400 and stops, for
        // 1000 bytes in total.
        if (limited && maxSize < bufSize) {
            bufSize = maxSize;
        }
        byte[] buf = new byte[bufSize];
        ByteArrayOutputStream out = new ByteArrayOutputStream(bufSize);

        while (true) {
            // read(byte[]) delegates to the overridden three-argument read, so the limit, timeout
            // and interrupt checks apply to every chunk.
            int amount = read(buf);
            if (amount == -1) {
                break;
            }
            if (limited) {
                if (amount >= maxSize) {
                    out.write(buf, 0, maxSize);
                    break;
                } else {
                    maxSize -= amount;
                }
            }

            out.write(buf, 0, amount);
        }

        return ByteBuffer.wrap(out.toByteArray());
    }

    public TimeoutInputStream withTimeout(long startTime, long timeoutMillis) {
        this.startTime = startTime;
        // Milliseconds are converted to nanoseconds to match System.nanoTime.
        this.timeoutNanos = (timeoutMillis * 1000000L);
        return this;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int result;
        // Returns end-of-stream without touching the underlying stream once interrupted or once a
        // set limit is used up.
        if (!this.interrupted && (!this.hasLimit || this.remaining > 0)) {
            // Thread.interrupted clears the thread's flag, which is why the stream records the
            // interruption in its own field.
            if (Thread.interrupted()) {
                this.interrupted = true;
                return -1;
            } else if (this.isTimedOut()) {
                throw new SocketTimeoutException("Read timeout");
            } else {
                if (this.hasLimit) {
                    // Clamping len to remaining means a single read can never go past the limit.
                    int maxReadLen = Math.min(len, this.remaining);
                    len = maxReadLen;
                }
                try {
                    this.remaining -= result = super.read(b, off, len);
                } catch (SocketTimeoutException exception) {
                    // A socket timeout from the underlying stream becomes a 0-byte read; the
                    // overall deadline is still enforced by isTimedOut on the next call.
                    this.remaining -= result = 0;
                }

                return result;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        // Recomputes remaining as limit minus markpos, the buffer index of the mark, so bytes
        // replayed after reset count against the limit again.
        this.remaining = this.limit - this.markpos;
    }

}
