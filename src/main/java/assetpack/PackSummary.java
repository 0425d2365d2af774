/*
 * Summarises a pack by name, checksum, total byte count and file list, together with the version
 * range it covers.
 */
package assetpack;

import java.util.List;

public final class PackSummary {
    public final List files;
    public final int maxVersion;
    public final int minVersion;
    public final String packName;
    public final String checksum;
    public final long totalBytes;

    /**
     * The argument order is name, checksum, byte count and files, then the minimum and maximum
     * versions.
     */
    public PackSummary(String packName, String checksum, long totalBytes, List files, int minVersion, int maxVersion) {
        this.packName = packName;
        this.checksum = checksum;
        this.totalBytes = totalBytes;
        this.files = files;
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
    }
}
