/*
 * Mutable box for one boolean, so that code holding the same holder can share and change a flag.
 */
package assetpack;

public final class FlagHolder {
    public boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
