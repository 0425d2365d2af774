/*
 * Exception that carries an error code and message, plus a pack's version code, file size and
 * label for callers that catch it.
 */
package assetpack;

public final class PackInfoException extends BaseException {
    public final int versionCode;
    public final long fileSize;
    public final String label;

    public PackInfoException(int errorCode, String message, int versionCode, long fileSize, String label) {
        super(errorCode, message);
        this.versionCode = versionCode;
        this.fileSize = fileSize;
        this.label = label;
    }
}
