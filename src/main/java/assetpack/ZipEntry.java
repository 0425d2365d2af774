/*
 * Abstract ZIP entry view whose isStored means compression method 0 and whose isDirectory means a
 * name ending in "/".
 */
package assetpack;

public abstract class ZipEntry {

    public abstract byte[] getBytes();

    public abstract int getCompressionMethod();

    public abstract String getName();

    public abstract long getSize();

    public abstract boolean isEndOfArchive();

    public abstract boolean isPartial();

    public final boolean isStored() {
        return getCompressionMethod() == 0;
    }

    public final boolean isDirectory() {
        // (getName() may be null)
        return getName() != null && getName().endsWith("/");
    }
}
