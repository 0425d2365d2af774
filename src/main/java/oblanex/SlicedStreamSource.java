/*
 * Presents a window of another StreamSource that starts at start and holds up to size bytes. Both
 * ends are clamped to the range 0 to the source length, so start 90 with size 20 on a 100-byte
 * source gives length 10.
 */
package oblanex;

import java.io.IOException;
import java.io.InputStream;

public final class SlicedStreamSource extends StreamSource {
    public final long end;
    public final long start;
    public final StreamSource source;

    public SlicedStreamSource(StreamSource source, long start, long size, boolean unused) {
        this.source = source;
        this.start = clamp(start);
        this.end = clamp(this.start + size);
    }

    public final long clamp(long position) {
        if (position < 0) {
            return 0;
        }
        return position > this.source.length() ? this.source.length() : position;
    }

    // Reads begin at the given offset from the start of the slice.
    @Override
    public final InputStream openRange(long offset, long size) throws IOException {
        long clampedStart = clamp(this.start + offset);
        // Reads are clamped to the source's end, not the slice's end. With start 90, offset 5 and
        // size 50, the range opened is 95 to 100, a length of 5.
        return this.source.openRange(clampedStart, clamp(clampedStart + size) - clampedStart);
    }

    @Override
    public final void close() {
    }

    @Override
    public final long length() {
        return this.end - this.start;
    }
}
