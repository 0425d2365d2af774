/*
 * An unchecked exception that carries an integer error code alongside its message and optional
 * cause; callers read the code from the public field.
 */
package assetpack;

public final class ErrorCodeException extends RuntimeException {
    /**
     * The constructors without a code argument set this to -1.
     */
    public final int errorCode;

    public ErrorCodeException(String message) {
        super(message);
        errorCode = -1;
    }

    public ErrorCodeException(String message, int code) {
        super(message);
        errorCode = code;
    }

    public ErrorCodeException(String message, Exception exception) {
        super(message, exception);
        errorCode = -1;
    }

    public ErrorCodeException(String message, Exception exception, int code) {
        super(message, exception);
        errorCode = code;
    }
}
