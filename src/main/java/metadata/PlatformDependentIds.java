/*
 * Holds one shared fully qualified name constant and a static getter that returns that same
 * instance.
 */
package metadata;

import names.FqName;

public abstract class PlatformDependentIds {

    public static final FqName platformDependentId = new FqName("kotlin.internal.PlatformDependent");

    public static final FqName getPlatformDependentId() {
        return platformDependentId;
    }
}
