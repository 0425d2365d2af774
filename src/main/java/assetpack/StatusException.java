/*
 * Adds to BaseException's code and message a timestamp, the constructor's statusCode kept in
 * attempts, and its packName kept in the field message.
 */
package assetpack;

public final class StatusException extends BaseException {

    public final int attempts;
    public final long timestamp;
    public final String message;

    public StatusException(int errorCode, String message, int statusCode, long timestamp, String packName) {
        super(errorCode, message);
        this.attempts = statusCode;
        this.timestamp = timestamp;
        this.message = packName;
    }
}
