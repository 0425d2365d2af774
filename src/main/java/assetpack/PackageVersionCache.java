/*
 * Lazily reads and remembers the app's own versionCode from the PackageManager, and logs when it
 * cannot be read.
 */
package assetpack;

import android.content.Context;
import android.content.pm.PackageManager;
import oblanex.Logger2;

public final class PackageVersionCache {
    public final Context context;
    /**
     * A value of -1 means the version has not been read yet, or the lookup failed.
     */
    public int versionCode = -1;
    public static final Logger2 logger = new Logger2("PackageStateCache");

    public PackageVersionCache(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized, so concurrent callers never query the PackageManager at the same
     * moment. After a successful read, later calls return the stored value at once.
     */
    public final synchronized int getVersionCode() {
        String packageName;
        if (versionCode == -1) {
            try {
                packageName = this.context.getPackageName();
                versionCode = this.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // After a failure versionCode stays -1, so this call returns -1 and the next call
                // tries the lookup again.
                logger.error("The current version of the app could not be retrieved");
            }
        }
        return versionCode;
    }
}
