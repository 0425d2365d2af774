/*
 * A Glide RequestManager subclass that makes its requests ImageRequest builders and keeps applied
 * options as GlideRequestOptions. if__3 creates each ImageRequest, and the other request methods
 * only cast the superclass result.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class ImageRequestManager extends RequestManager {
    public ImageRequestManager(Glide glide, t0.l_2 lifecycle, t0.t_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void extends_(w0.h requestOptions) {
        // Options of another class are wrapped: a new GlideRequestOptions receives them through
        // do__2 before they reach the superclass.
        if (requestOptions instanceof GlideRequestOptions) {
            super.extends_(requestOptions);
        } else {
            super.extends_(new GlideRequestOptions().do__2(requestOptions));
        }
    }

    @Override
    public ImageRequest if__3(Class resourceClass) {
        // final_ and super_ are inherited fields that fill the Glide and Context slots of
        // ImageRequest's constructor, with this as the manager.
        return new ImageRequest(final_, this, resourceClass, super_);
    }

    @Override
    public ImageRequest for_() {
        return (ImageRequest)super.for_();
    }

    @Override
    public ImageRequest return_(String string) {
        return (ImageRequest)super.return_(string);
    }

    @Override
    public ImageRequest import_(Uri uri) {
        return (ImageRequest)super.import_(uri);
    }

    @Override
    public ImageRequest native_(Integer resourceId) {
        return (ImageRequest)super.native_(resourceId);
    }

    @Override
    public ImageRequest catch_() {
        return (ImageRequest)super.catch_();
    }

    @Override
    public ImageRequest public_(Object model) {
        return (ImageRequest)super.public_(model);
    }

    @Override
    public ImageRequest class_() {
        return (ImageRequest)super.class_();
    }
}
