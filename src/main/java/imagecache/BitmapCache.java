package imagecache;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.HashMap;

/**
 * 依名稱開啟的記憶體 Bitmap 快取（以網址為 key）
 */
public class BitmapCache {

    private static final HashMap<String, BitmapCache> caches = new HashMap<>();

    private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static synchronized BitmapCache open(String name) {
        BitmapCache cache = caches.get(name);
        if (cache == null) {
            cache = new BitmapCache();
            caches.put(name, cache);
        }
        return cache;
    }

    public Bitmap getBitmap(String key) {
        return bitmaps.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        bitmaps.put(key, bitmap);
    }
}
