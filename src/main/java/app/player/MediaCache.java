/*
 * Lazily builds one process-wide ExoPlayer SimpleCache in a media_cache folder under the
 * application's cache directory.
 */
package app.player;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.zaldenex.boom.MMApplication;

import java.io.File;

public abstract class MediaCache {

    /**
     * Public and writable; getCache builds a new cache only while this is null.
     */
    public static SimpleCache cache;

    public static SimpleCache getCache() {
        if (cache == null) {
            // 1024 * 1024 * 1024 = 1,073,741,824 bytes; past that, the least recently used content
            // is evicted.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 1024); // 1 GB
            cache = new SimpleCache(new File(MMApplication.getAppContext().getCacheDir(), "media_cache"), evictor);
        }
        return cache;
    }

}
