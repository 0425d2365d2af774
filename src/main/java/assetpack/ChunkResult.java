/*
 * Exception type that also carries the details of one chunk transfer: a status code, a content
 * length, flags, a timeout, a retry count, a message, an offset and a body stream.
 */
package assetpack;

import java.io.InputStream;

public final class ChunkResult extends BaseException {
    public final int statusCode;
    public final long contentLength;
    public final int flags;
    public final long timeout;
    public final int retries;
    public final String message;
    public final long offset;
    public final InputStream body;

    public ChunkResult(int type, String text, int statusCode, long contentLength, int flags, long timeout, int retries, String message, long offset, InputStream body) {
        // The type and text go to BaseException; the other nine arguments are kept unchanged in
        // public final fields.
        super(type, text);
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.flags = flags;
        this.timeout = timeout;
        this.retries = retries;
        this.message = message;
        this.offset = offset;
        this.body = body;
    }
}
