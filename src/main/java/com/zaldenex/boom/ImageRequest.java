/*
 * A Glide RequestBuilder subclass whose methods re-declare the builder calls with ImageRequest as
 * the return type, so a chain of calls keeps this type without casts where it is used. Each method
 * passes its arguments unchanged to a superclass method and casts what comes back. The cast throws
 * ClassCastException if that method returns a builder of another class.
 */
package com.zaldenex.boom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import w0.a_2;
import w0.g_2;

public class ImageRequest extends RequestBuilder {
    /**
     * Takes the same arguments as RequestBuilder and passes them straight through;
     * ImageRequestManager.if__3 builds instances with itself as the manager.
     */
    public ImageRequest(Glide glide, RequestManager requestManager, Class clazz, Context context) {
        super(glide, requestManager, clazz, context);
    }

    @Override
    public ImageRequest A(g_2 options) {
        return (ImageRequest)super.A(options);
    }

    @Override
    public ImageRequest do__2(a_2 listener) {
        return (ImageRequest)super.do__2(listener);
    }

    @Override
    public ImageRequest for_() {
        return (ImageRequest)super.for_();
    }

    /**
     * Not marked as an override; it forwards to new_ and narrows the result to ImageRequest.
     */
    public ImageRequest copyRequest() {
        return (ImageRequest)super.new_();
    }

    @Override
    public ImageRequest clone() {
        // Java lets an override narrow its return type, so callers of clone get an ImageRequest
        // without casting.
        return (ImageRequest)super.clone();
    }

    @Override
    public ImageRequest case_(Class clazz) {
        return (ImageRequest)super.case_(clazz);
    }

    /**
     * Parameter types from packages that are not imported are written with their package, here and
     * below.
     */
    @Override
    public ImageRequest else_(g0.j_2 requestListener) {
        return (ImageRequest)super.else_(requestListener);
    }

    @Override
    public ImageRequest goto_(n0.m_2 transition) {
        return (ImageRequest)super.goto_(transition);
    }

    @Override
    public ImageRequest this_(int thumbnailId) {
        return (ImageRequest)super.this_(thumbnailId);
    }

    @Override
    public ImageRequest N(Uri uri) {
        return (ImageRequest)super.N(uri);
    }

    @Override
    public ImageRequest O(Integer resourceId) {
        return (ImageRequest)super.O(resourceId);
    }

    @Override
    public ImageRequest P(Object model) {
        return (ImageRequest)super.P(model);
    }

    @Override
    public ImageRequest Q(String string) {
        return (ImageRequest)super.Q(string);
    }

    @Override
    public ImageRequest b() {
        return (ImageRequest)super.b();
    }

    @Override
    public ImageRequest c() {
        return (ImageRequest)super.c();
    }

    @Override
    public ImageRequest d() {
        return (ImageRequest)super.d();
    }

    @Override
    public ImageRequest e() {
        return (ImageRequest)super.e();
    }

    /**
     * Not marked as an override; it forwards the resource id to h and narrows the result.
     */
    public ImageRequest placeholderResId(int resId) {
        return (ImageRequest)super.h(resId);
    }

    @Override
    public ImageRequest i(int width, int height) {
        return (ImageRequest)super.i(width, height);
    }

    @Override
    public ImageRequest j(int resourceId) {
        return (ImageRequest)super.j(resourceId);
    }

    @Override
    public ImageRequest k(Drawable drawable) {
        return (ImageRequest)super.k(drawable);
    }

    @Override
    public ImageRequest l(com.bumptech.glide.h options) {
        return (ImageRequest)super.l(options);
    }

    @Override
    public ImageRequest q(e0.g_2 option, Object value) {
        return (ImageRequest)super.q(option, value);
    }

    @Override
    public ImageRequest r(e0.e_2 signature) {
        return (ImageRequest)super.r(signature);
    }

    @Override
    public ImageRequest s(float sizeMultiplier) {
        return (ImageRequest)super.s(sizeMultiplier);
    }

    @Override
    public ImageRequest t(boolean b) {
        return (ImageRequest)super.t(b);
    }

    @Override
    public ImageRequest u(e0.l_2 downsampleStrategy) {
        return (ImageRequest)super.u(downsampleStrategy);
    }

    /**
     * The varargs array is passed on as a single array and is not wrapped again.
     */
    @Override
    public ImageRequest y(e0.l_2... transformations) {
        return (ImageRequest)super.y(transformations);
    }

    @Override
    public ImageRequest V(com.bumptech.glide.m_2 requestListener) {
        return (ImageRequest)super.V(requestListener);
    }

    @Override
    public ImageRequest z(boolean animateIn) {
        return (ImageRequest)super.z(animateIn);
    }
}
