/*
 * A single static call that empties the given Picasso instance's memory cache.
 */
package com.squareup.picasso;

/**
 * Empties the memory cache of a Picasso instance; the cache field is package-private, so this
 * lives in Picasso's package.
 */
public final class PicassoTools {
    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
