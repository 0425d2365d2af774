package util.lazy;

public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    /**
     * Returns the fixed version 1.9.22.
     */
    public static final Version newVersion() {
        // Each call builds a new Version object; results are not shared.
        return new Version(1, 9, 22);
    }
}
