/*
 * Holds a total byte count and a map of pack states behind the PackStates getters; equality and
 * hashing use both.
 */
package assetpack;

import java.util.Map;

public final class AssetPackStates extends PackStates {
    public final Map packStates;
    public final long totalBytes;

    public AssetPackStates(long totalBytes, Map packStates) {
        this.totalBytes = totalBytes;
        this.packStates = packStates;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any PackStates qualifies, so another implementation with the same total and an equal map
        // compares equal.
        if (obj instanceof PackStates) {
            PackStates packStates = (PackStates) obj;
            if (this.totalBytes == packStates.getTotalBytes() && this.packStates.equals(packStates.getPackStates())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Map getPackStates() {
        return this.packStates;
    }

    @Override
    public final int hashCode() {
        long total = this.totalBytes;
        // Folds the long total to an int by XORing its high and low halves, then mixes in the map
        // hash via the multiplier 1000003.
        return ((((int) ((total >>> 32) ^ total)) ^ 1000003) * 1000003) ^ this.packStates.hashCode();
    }

    @Override
    public final long getTotalBytes() {
        return this.totalBytes;
    }

    @Override
    public final String toString() {
        String states = this.packStates.toString();
        // 81 is just an initial capacity hint; the builder grows if needed.
        StringBuilder stringBuilder = new StringBuilder(81 + String.valueOf(states).length());
        stringBuilder.append("AssetPackStates{totalBytes=");
        stringBuilder.append(this.totalBytes);
        stringBuilder.append(", packStates=");
        stringBuilder.append(states);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
