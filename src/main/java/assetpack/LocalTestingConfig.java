/*
 * Keeps a context and offers a static lookup of the local_testing_dir string in the app's manifest
 * metadata.
 */
package assetpack;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;

public final class LocalTestingConfig {
    public final Context context;

    public static String getLocalTestingDir(Context context) {
        try {
            // 128 is PackageManager.GET_META_DATA; without that flag, metaData would be null.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (bundle == null) {
                return null;
            }
            // Gives null when the key is absent, as well as when the bundle or package is missing.
            return bundle.getString("local_testing_dir");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public LocalTestingConfig(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }
}
