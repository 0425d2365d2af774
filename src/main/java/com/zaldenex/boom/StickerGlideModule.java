/*
 * Lets Glide load an MDSticker: the module hands the registry the MDSticker class, InputStream and
 * a StickerModelLoaderFactory. That factory builds a StickerModelLoader around the loader the
 * multi-factory supplies for g_2 to InputStream. The loader turns each sticker into its image URI
 * string, ignoring the requested size and options.
 */
package com.zaldenex.boom;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.zaldenex.boom.model.MDSticker;

import java.io.InputStream;

import k0.g_2;

import u0.d_2;

public class StickerGlideModule extends d_2 {

    @Override
    public void if__3(Context context, Glide glide, Registry registry) {

        registry.new_(MDSticker.class, InputStream.class, new StickerModelLoader.StickerModelLoaderFactory());
    }


    public static class StickerModelLoader extends l0.a_2<MDSticker> {
        public StickerModelLoader(k0.m_2<g_2, InputStream> concreteLoader) {
            super(concreteLoader);
        }

        @Override
        public String case_(MDSticker model, int width, int height, e0.h options) {
            return getStickerImageUri(model, width, height, options);
        }

        /**
         * Every size maps to the same string, so each request for a sticker uses
         * model.getImageUri() whatever width, height or options are asked for.
         */
        public String getStickerImageUri(MDSticker model, int width, int height, e0.h options) {
            return model.getImageUri();
        }

        @Override
        public k0.m_2.a_2<InputStream> do__2(MDSticker model, int width, int height, e0.h options) {
            return buildLoadData(model, width, height, options);
        }

        public k0.m_2.a_2<InputStream> buildLoadData(MDSticker model, int width, int height, e0.h options) {
            return super.do__2(model, width, height, options);
        }

        @Override
        public boolean if__3(MDSticker model) {
            return isCacheable(model);
        }

        public boolean isCacheable(MDSticker model) {
            // Returns true for every sticker model, with no check of its fields.
            return true;
        }

        public static final class StickerModelLoaderFactory implements k0.n_2<MDSticker, InputStream> {

            public StickerModelLoaderFactory() {
            }

            @Override
            public k0.m_2<MDSticker, InputStream> for_(k0.q_2 multiFactory) {
                // Each call builds a fresh loader around whatever loader the multi-factory
                // supplies for g_2 to InputStream.
                return new StickerModelLoader(multiFactory.new_(g_2.class, InputStream.class));
            }

            @Override
            public void do__2() {
                // Do nothing.
            }
        }
    }


}
