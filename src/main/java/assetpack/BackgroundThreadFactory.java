/*
 * Creates threads named AssetPackBackgroundExecutor and leaves the other Thread settings at their
 * defaults.
 */
package assetpack;

import java.util.concurrent.ThreadFactory;

public final class BackgroundThreadFactory implements ThreadFactory {
    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
}
