/*
 * Describes a pack by name, size, status, modification time, file list and path.
 */
package assetpack;

import java.util.List;

public final class PackDetails {
    public final String name;
    public final long fileSize;
    /**
     * This is the only field that is not final, so status can change after construction while the
     * rest stay fixed.
     */
    public int status;
    public final long lastModified;
    public final List files;
    public final String path;

    public PackDetails(String name, long fileSize, int status, long lastModified, List files, String path) {
        this.name = name;
        this.fileSize = fileSize;
        this.status = status;
        this.lastModified = lastModified;
        this.files = files;
        this.path = path;
    }
}
