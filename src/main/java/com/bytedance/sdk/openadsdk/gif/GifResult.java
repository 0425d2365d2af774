/*
 * Holds a result as either a pair of bitmaps or a byte array, plus an integer status. getData
 * encodes the first bitmap into bytes on demand and caches them, and hasData reports whether
 * either form holds content.
 */
package com.bytedance.sdk.openadsdk.gif;

import android.graphics.Bitmap;

import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.Logger;

import java.util.List;
import java.util.Map;

public class GifResult {
    private Bitmap secondBitmap;
    private Bitmap firstBitmap;
    private byte[] data;
    private List<Object> extras;
    private Map<String, String> headers;
    /**
     * Package-private, so code in the same package can read or set it without an accessor.
     */
    int status;

    public GifResult(Bitmap firstBitmap, Bitmap secondBitmap, int status) {
        this.extras = null;
        this.data = null;
        this.headers = null;
        this.secondBitmap = secondBitmap;
        this.firstBitmap = firstBitmap;
        this.status = status;
    }

    public GifResult(byte[] data, int status) {
        this.firstBitmap = null;
        this.secondBitmap = null;
        this.extras = null;
        this.headers = null;
        this.data = data;
        this.status = status;
    }

    /** Returns the raw bytes, encoding the first bitmap on first use if none were given. */
    public byte[] getData() {
        try {
            // Encoding happens once and is cached, so later calls return the same array.
            if (this.data == null) {
                this.data = BitmapUtils.toByteArray(this.firstBitmap);
                return this.data;
            }
        } catch (OutOfMemoryError oome) {
            Logger.log("GifRequestResult", oome.getMessage());
        }
        return this.data;
    }

    public Bitmap getSecondBitmap() {
        return this.secondBitmap;
    }

    public Bitmap getFirstBitmap() {
        return this.firstBitmap;
    }

    public boolean hasData() {
        // A present first bitmap counts as data even with no bytes, while an empty byte array does
        // not.
        if (this.firstBitmap != null) {
            return true;
        }
        return this.data != null && this.data.length > 0;
    }
}
