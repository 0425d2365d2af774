/*
 * Pairs pack details with a minimum and maximum version.
 */
package assetpack;

public final class PackConfig {
    public final PackDetails packDetails;
    public final int maxVersion;
    public final int minVersion;

    /**
     * The constructor takes the minimum version first, then the maximum, then the details.
     */
    public PackConfig(int minVersion, int maxVersion, PackDetails packDetails) {
        this.minVersion = minVersion;
        this.maxVersion = maxVersion;
        this.packDetails = packDetails;
    }
}
