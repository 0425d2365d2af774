/*
 * Pairs an image source string with its dimension and fetches the decoded bitmap for that source
 * from a named bitmap cache.
 */
package app.image2;

import android.graphics.Bitmap;

import imagecache.BitmapCache;

public class PreviewImage {

    public String source;
    public ImageDimension dimension;

    public PreviewImage(String source, ImageDimension dimension) {
        this.source = source;
        this.dimension = dimension;
    }

    /**
     * Calls BitmapCache.open with the name RxUnfurl on every use and looks up source there, so the
     * result depends only on what that cache holds for this key.
     */
    public Bitmap loadBitmap() {
        return BitmapCache.open("RxUnfurl").getBitmap(source);
    }

    public String getSource() {
        return source;
    }

    public ImageDimension getDimension() {
        return dimension;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "source='" + source + '\'' +
                ", dimension=" + dimension +
                '}';
    }
}
