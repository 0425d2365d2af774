/*
 * A closeable byte source that opens ranges by offset and size. openStream opens the whole source
 * as the range from 0 to its length.
 */
package oblanex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamSource implements Closeable {
    public abstract InputStream openRange(long offset, long size) throws IOException;

    public abstract long length();

    public final synchronized InputStream openStream() throws IOException {
        return openRange(0, length());
    }
}
