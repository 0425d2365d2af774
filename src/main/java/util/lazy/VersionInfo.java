/*
 * Holds a singleton and a factory that builds a new KotlinVersion object on every call.
 */
package util.lazy;

import kotlin.KotlinVersion;

public final class VersionInfo {
    public static final VersionInfo INSTANCE = new VersionInfo();

    /**
     * Returns the fixed version 1.9.22.
     */
    public static final KotlinVersion newVersion() {
        return new KotlinVersion(1, 9, 22);
    }
}
